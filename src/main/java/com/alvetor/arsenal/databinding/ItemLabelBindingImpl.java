/*
 * Concrete label row binding. On each rebind it reads the label from the view model, sets the
 * label's name and paints labelColor from the colour's hex string. setViewModel stores the model
 * and schedules a pass. executeBindings registers viewModel.label as observable 0, so replacing
 * the label calls onFieldChange and triggers a new pass. deleteLabel gets no text or listener
 * here.
 */
package com.alvetor.arsenal.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.mails.Label;
import com.alvetor.arsenal.viewmodels.items.ItemLabelViewModel;

/**
 * Shows the view model's label: its name and its colour.
 */
public class ItemLabelBindingImpl extends ItemLabelBinding {

    /**
     * Indexes 1 to 3 for the three views. Index 0 is the root, which makes the 4-entry array used
     * below.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.labelColor, 1);
        sViewsWithIds.put(R.id.labelName, 2);
        sViewsWithIds.put(R.id.deleteLabel, 3);
    }
    /**
     * Dirty flag under the lock on this. It starts true so the first pass binds.
     */
    private boolean mDirty = true;

    public ItemLabelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemLabelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 1 gives viewModel.label its registration slot 0.
        super(bindingComponent, root, 1, (View) bindings[1], (TextView) bindings[2], (ImageView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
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
        // Only BR.viewModel is handled; other ids return false and a wrongly typed value fails the
        // cast.
        if (variableId == BR.viewModel) {
            setViewModel((ItemLabelViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ItemLabelViewModel viewModel) {
        // Stored without a property change event. invalidateAll schedules executeBindings.
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Fires when the registered label observable changes. Returning true makes the base class
        // rebind.
        synchronized (this) {
            mDirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
        ItemLabelViewModel viewModel = mViewModel;
        // With a null model the views keep earlier content and nothing is registered.
        if (viewModel == null) {
            return;
        }
        // Re-registered on every pass, so the label of a swapped view model is the one watched.
        updateRegistration(0, viewModel.label);
        Label label = viewModel.label.get();
        if (label != null) {
            labelName.setText(label.getName());
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException on anything else, so the hex needs its leading #; for
            // example "#FF0000" gives opaque red. getColor() must not return null here.
            labelColor.setBackgroundColor(Color.parseColor(label.getColor().getHex()));
        }
    }
}
