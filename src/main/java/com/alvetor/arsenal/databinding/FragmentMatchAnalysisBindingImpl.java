/*
 * Fills the analysis screen's three share texts from AnalysisFragmentViewModel and keeps them
 * current. setViewModel stores the model and schedules a rebind. executeBindings then registers a
 * listener on each of the model's homeShare, drawShare and awayShare fields and copies their
 * values into the matching TextViews. A later change to any of those fields reaches onFieldChange,
 * which marks the binding dirty so the next pass copies all three again.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.match.AnalysisFragmentViewModel;

/**
 * Shows the view model's vote shares.
 */
public class FragmentMatchAnalysisBindingImpl extends FragmentMatchAnalysisBinding {

    /**
     * Slot n of the mapped array holds the view with that id. Views fill slots 1 to 16, and the
     * root sits at 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.diagramHome, 1);
        sViewsWithIds.put(R.id.homeFilling, 2);
        sViewsWithIds.put(R.id.homeShare, 3);
        sViewsWithIds.put(R.id.votedHome, 4);
        sViewsWithIds.put(R.id.diagramDraw, 5);
        sViewsWithIds.put(R.id.drawFilling, 6);
        sViewsWithIds.put(R.id.drawShare, 7);
        sViewsWithIds.put(R.id.votedDraw, 8);
        sViewsWithIds.put(R.id.diagramAway, 9);
        sViewsWithIds.put(R.id.guestFilling, 10);
        sViewsWithIds.put(R.id.awayShare, 11);
        sViewsWithIds.put(R.id.votedAway, 12);
        sViewsWithIds.put(R.id.rvLocalTeamIndicators, 13);
        sViewsWithIds.put(R.id.localTeamList, 14);
        sViewsWithIds.put(R.id.rvVisitorTeamIndicators, 15);
        sViewsWithIds.put(R.id.visitTeamList, 16);
    }
    private boolean dirty = true;

    public FragmentMatchAnalysisBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }

    private FragmentMatchAnalysisBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields match the registration slots 0, 1 and 2 used in executeBindings, so a
        // fourth slot would not fit.
        super(bindingComponent, root, 3, (LinearLayout) bindings[1], (RelativeLayout) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (LinearLayout) bindings[5], (RelativeLayout) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (LinearLayout) bindings[9], (RelativeLayout) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (RecyclerView) bindings[13], (RecyclerView) bindings[14], (RecyclerView) bindings[15], (RecyclerView) bindings[16]);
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
            setViewModel((AnalysisFragmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AnalysisFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
        // Listeners on the binding's own viewModel property hear the new value before the views
        // are rebound.
        notifyPropertyChanged(BR.viewModel);
        invalidateAll();
    }

    /** Any watched field of the view model changed: bind again. */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Returning true tells ViewDataBinding to request a rebind. The ids are ignored, so a
        // change to any of the three shares triggers it.
        return true;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag before reading means a share that changes mid-pass sets it again and
        // earns another pass.
        synchronized (this) {
            dirty = false;
        }
        AnalysisFragmentViewModel viewModel = mViewModel;
        // With no view model nothing is registered or written, so the texts keep what they last
        // showed.
        if (viewModel == null) {
            return;
        }
        // Each field keeps a fixed slot: homeShare 0, drawShare 1, awayShare 2. Registering the
        // same observable again keeps one listener, while a new one replaces the old.
        updateRegistration(0, viewModel.homeShare);
        updateRegistration(1, viewModel.drawShare);
        updateRegistration(2, viewModel.awayShare);
        // Only the three share texts are written; the other thirteen views are only exposed.
        homeShare.setText(viewModel.homeShare.get());
        drawShare.setText(viewModel.drawShare.get());
        awayShare.setText(viewModel.awayShare.get());
    }
}
