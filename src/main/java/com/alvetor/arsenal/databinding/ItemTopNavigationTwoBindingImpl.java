/*
 * Data-binding class for a top navigation row. It wires four views by id and holds an
 * ItemTopPanelViewModel, but binds nothing from it. Construction maps the views through
 * sViewsWithIds, marks the binding dirty and requests a rebind, and setViewModel repeats that
 * cycle. executeBindings only clears the flag, so the views keep whatever the caller sets on them
 * directly.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.items.ItemTopPanelViewModel;

/**
 * Binds item_top_navigation_two; the holder sets its texts and icon, the view model shows nothing.
 */
public class ItemTopNavigationTwoBindingImpl extends ItemTopNavigationTwoBinding {

    /**
     * Maps each child's view id to its slot in the array built by mapBindings; slot 0 is the root,
     * which is why the array length passed below is 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.leagueImage, 1);
        sViewsWithIds.put(R.id.textViewData, 2);
        sViewsWithIds.put(R.id.leagueCountryName, 3);
        sViewsWithIds.put(R.id.view2, 4);
    }
    /**
     * True while a rebind is pending; every read and write happens under synchronized (this), so
     * invalidateAll and executeBindings see one consistent flag.
     */
    private boolean dirty = true;

    public ItemTopNavigationTwoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemTopNavigationTwoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is zero, so no observable is ever registered, which is why
        // onFieldChange can simply return false.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (View) bindings[4]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ItemTopPanelViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ItemTopPanelViewModel viewModel) {
        this.mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
    }
}
