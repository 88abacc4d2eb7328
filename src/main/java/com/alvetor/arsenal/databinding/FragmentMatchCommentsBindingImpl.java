/*
 * Drives the comments screen's noData text from the view model's loading state. setViewModel
 * stores MatchCommentsFragmentViewModel and schedules a bind. executeBindings registers a listener
 * on the model's state field in slot 0 and shows noData only when that state equals
 * LoadingStates.NO_DATA. Any later state change marks the binding dirty for another pass.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.fragments.match.MatchCommentsFragmentViewModel;

/**
 * Shows the view model's no-data state as the visibility of noData.
 */
public class FragmentMatchCommentsBindingImpl extends FragmentMatchCommentsBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rvContent, 1);
        sViewsWithIds.put(R.id.noData, 2);
    }
    private boolean dirty = true;

    public FragmentMatchCommentsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private FragmentMatchCommentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, for the state registration in slot 0.
        super(bindingComponent, root, 1, (RecyclerView) bindings[1], (TextView) bindings[2]);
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
            setViewModel((MatchCommentsFragmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MatchCommentsFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
        // Notifies listeners of the viewModel property, then schedules the rebind that reads the
        // new model.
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
        synchronized (this) {
            // Cleared first so a state change during the pass schedules another one.
            dirty = false;
        }
        MatchCommentsFragmentViewModel viewModel = mViewModel;
        // A missing view model yields a null state rather than a NullPointerException.
        ObservableInt state = viewModel == null ? null : viewModel.state;
        // Registering null drops any listener left from an earlier model.
        updateRegistration(0, state);
        // A state equal to NO_DATA shows the text. Any other value, or no state at all, sets GONE
        // so the text takes no space in the layout.
        noData.setVisibility(state != null && state.get() == LoadingStates.NO_DATA ? View.VISIBLE : View.GONE);
    }
}
