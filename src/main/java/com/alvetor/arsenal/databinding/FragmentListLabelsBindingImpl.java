/*
 * Binds one thing from a ListLabelsViewModel: the visibility of noLabels, driven by the model's
 * state observable in slot 0. Setting a model or a change to state marks the binding dirty.
 * executeBindings then registers state again and compares it with LoadingStates.NO_DATA.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.fragments.mails.ListLabelsViewModel;

/**
 * Shows the no-label notice while the view model has no labels.
 */
public class FragmentListLabelsBindingImpl extends FragmentListLabelsBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to indices 1 to 4 in the constructor's cast order; 0 is the root.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.rvListLabels, 2);
        sViewsWithIds.put(R.id.createLabel, 3);
        sViewsWithIds.put(R.id.noLabels, 4);
    }
    private boolean mDirty = true;

    public FragmentListLabelsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the root plus four ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private FragmentListLabelsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One slot, used for the model's state.
        super(bindingComponent, root, 1, (Toolbar) bindings[1], (RecyclerView) bindings[2], (View) bindings[3], (TextView) bindings[4]);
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
        if (variableId == BR.viewModel) {
            setViewModel((ListLabelsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ListLabelsViewModel viewModel) {
        // Schedules a rebind without notifying BR.viewModel observers.
        mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirty = true;
        }
        // Any watched change, whatever its field id, triggers a full rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading, so a change arriving mid-bind marks the binding dirty again.
            mDirty = false;
        }
        ListLabelsViewModel viewModel = mViewModel;
        // With no model this returns before updateRegistration. Slot 0 keeps watching any earlier
        // model's state, and noLabels keeps its last visibility.
        if (viewModel == null) {
            return;
        }
        updateRegistration(0, viewModel.state);
        // State NO_DATA gives VISIBLE; any other value gives GONE.
        noLabels.setVisibility(viewModel.state.get() == LoadingStates.NO_DATA ? View.VISIBLE : View.GONE);
    }
}
