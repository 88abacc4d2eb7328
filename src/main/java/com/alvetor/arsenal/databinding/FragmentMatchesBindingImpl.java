/*
 * Keeps the matches screen's date text and no-matches text in step with MatchesFragmentViewModel.
 * setViewModel stores the model and schedules a bind. executeBindings registers listeners on the
 * model's state in slot 0 and mSelectedDate in slot 1, then writes the date into selectedDate and
 * shows noMatches only for the NO_DATA state. A change to either field marks the binding dirty,
 * and the next pass rewrites both views.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.fragments.match.MatchesFragmentViewModel;

/**
 * Shows the view model's selected day, and its no-data state as the visibility of noMatches.
 */
public class FragmentMatchesBindingImpl extends FragmentMatchesBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.previousDay, 1);
        sViewsWithIds.put(R.id.selectedDate, 2);
        sViewsWithIds.put(R.id.nextDay, 3);
        sViewsWithIds.put(R.id.rvMatches, 4);
        sViewsWithIds.put(R.id.noMatches, 5);
    }
    private boolean dirty = true;

    public FragmentMatchesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private FragmentMatchesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields, matching registration slots 0 and 1.
        super(bindingComponent, root, 2, (Button) bindings[1], (TextView) bindings[2], (Button) bindings[3], (RecyclerView) bindings[4], (TextView) bindings[5]);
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
            setViewModel((MatchesFragmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable MatchesFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    /** Any watched field of the view model changed: bind again. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // The ids are ignored, so a date change also rewrites the visibility, and the reverse.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first so a change during the pass leads to another one.
            dirty = false;
        }
        MatchesFragmentViewModel viewModel = mViewModel;
        // Both fields resolve to null without a view model, so the steps below need no separate
        // null check.
        ObservableInt state = viewModel == null ? null : viewModel.state;
        ObservableField<String> date = viewModel == null ? null : viewModel.mSelectedDate;
        // Registering null drops any listener kept from an earlier model.
        updateRegistration(0, state);
        updateRegistration(1, date);
        // No model or date clears the text, since setText(null) shows an empty string.
        selectedDate.setText(date == null ? null : date.get());
        // Only NO_DATA shows noMatches; every other state, and no model at all, uses GONE.
        noMatches.setVisibility(state != null && state.get() == LoadingStates.NO_DATA ? View.VISIBLE : View.GONE);
    }
}
