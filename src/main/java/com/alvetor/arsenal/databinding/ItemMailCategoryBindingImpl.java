/*
 * Concrete mailbox category binding that shows the view model's nameCategory and follows its
 * changes. setViewModel stores the model and schedules a pass. executeBindings registers
 * nameCategory as observable 0 and writes its value. When that field changes, onFieldChange marks
 * the row dirty and the base class binds again.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.items.ItemMailCategoryViewModel;

/**
 * Shows the view model's category name, following its changes.
 */
public class ItemMailCategoryBindingImpl extends ItemMailCategoryBinding {

    /**
     * The array below has 3 entries: the root at index 0 and tvCategoryName at 2. Index 1 is not
     * read by this class.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvCategoryName, 2);
    }
    /**
     * Dirty flag under the lock on this. It starts true so the first pass binds.
     */
    private boolean mDirty = true;

    public ItemMailCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemMailCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0], the root, also serves as itemMailCategory. Field count 1 reserves slot 0
        // for nameCategory.
        super(bindingComponent, root, 1, (View) bindings[0], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Schedules the first pass, which returns early while no view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is handled; other ids return false and a value of another type fails
        // the cast.
        if (variableId == BR.viewModel) {
            setViewModel((ItemMailCategoryViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ItemMailCategoryViewModel viewModel) {
        // Stored without a property event. invalidateAll schedules executeBindings.
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reached when the registered nameCategory fires. Returning true makes the base class
        // rebind.
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first, so a change made during binding marks the row dirty again.
            mDirty = false;
        }
        ItemMailCategoryViewModel viewModel = mViewModel;
        // With a null model the text keeps its earlier value and nothing is registered.
        if (viewModel == null) {
            return;
        }
        // Registered on every pass; for example, setting nameCategory to "Inbox" fires
        // onFieldChange and the next pass shows "Inbox". A swapped model's field replaces the old
        // one in slot 0.
        updateRegistration(0, viewModel.nameCategory);
        // A null name clears the text.
        tvCategoryName.setText(viewModel.nameCategory.get());
    }
}
