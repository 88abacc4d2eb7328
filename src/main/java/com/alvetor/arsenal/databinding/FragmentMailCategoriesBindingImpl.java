/*
 * Ties the fragment_mail_categories view tree to typed fields for its toolbar, category list,
 * add-mailbox view and loading header, and binds no data to them. The public constructor maps the
 * tree once through sViewsWithIds, hands the found views to the parent constructor and marks the
 * binding dirty. executeBindings then only clears that flag, as there are no variables or observed
 * fields.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.R;

public class FragmentMailCategoriesBindingImpl extends FragmentMailCategoriesBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each layout id to its slot in the array that mapBindings returns. Slot 0 is the
        // root, so R.id.rvCategories lands in slot 2 and is cast to RecyclerView in the private
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.rvCategories, 2);
        sViewsWithIds.put(R.id.addMailbox, 3);
        sViewsWithIds.put(R.id.linlaHeaderProgress, 4);
    }
    private boolean mDirty = true;

    public FragmentMailCategoriesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentMailCategoriesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Toolbar) bindings[1], (RecyclerView) bindings[2], (View) bindings[3], (View) bindings[4]);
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
        // The layout declares no variables, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirty = false;
        }
    }
}
