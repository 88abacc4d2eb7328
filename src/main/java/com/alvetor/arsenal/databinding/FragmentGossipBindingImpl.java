/*
 * Binds fragment_gossip with a GossipViewModel but writes nothing to the views. A rebind only
 * clears the dirty flag, so the model is just stored and read back through getViewModel. The list
 * and the refresh layout are left to whoever holds this binding.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.GossipViewModel;

/**
 * Binds fragment_gossip; the fragment fills the rows.
 */
public class FragmentGossipBindingImpl extends FragmentGossipBinding {

    /**
     * Only the RecyclerView gets an id entry; the SwipeRefreshLayout is the root at index 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rvGossips, 1);
    }
    private boolean dirty = true;

    public FragmentGossipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root and rvGossips.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private FragmentGossipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 0 means no observable slots, and nothing here registers one. The root,
        // bindings[0], doubles as the swipe field.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (SwipeRefreshLayout) bindings[0]);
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
            setViewModel((GossipViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable GossipViewModel viewModel) {
        this.mViewModel = viewModel;
        // Tells observers of the base's @Bindable property before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    /** Any watched field of the view model changed: bind again. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag; no view is read or written.
        synchronized (this) {
            dirty = false;
        }
    }
}
