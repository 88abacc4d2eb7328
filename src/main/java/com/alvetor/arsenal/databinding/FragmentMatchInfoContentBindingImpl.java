/*
 * Fills the match statistics screen from StatsFragmentViewModel: the noData text from its loading
 * state, the two possession texts, four shot counts and four statistic lines. setViewModel stores
 * the model and schedules a bind. executeBindings registers one listener per observed field in
 * slots 0 to 6 and copies each current value into its views, with showStat writing and hiding the
 * statistic lines. Any later change to a registered field marks the binding dirty, and the next
 * pass rewrites every view.
 */
package com.alvetor.arsenal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.BR;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.models.Stats;
import com.alvetor.arsenal.models.StatsGoals;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.viewmodels.fragments.match.StatsFragmentViewModel;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Shows the view model's picked statistics.
 */
public class FragmentMatchInfoContentBindingImpl extends FragmentMatchInfoContentBinding {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.noData, 1);
        sViewsWithIds.put(R.id.pieChart, 2);
        sViewsWithIds.put(R.id.possessionHome, 3);
        sViewsWithIds.put(R.id.possessionGuest, 4);
        sViewsWithIds.put(R.id.textView14, 5);
        sViewsWithIds.put(R.id.homeTeam, 6);
        sViewsWithIds.put(R.id.guestTeam, 7);
        sViewsWithIds.put(R.id.homeTeamInner, 8);
        sViewsWithIds.put(R.id.guestTeamInner, 9);
        sViewsWithIds.put(R.id.tvCorners, 10);
        sViewsWithIds.put(R.id.tvOffsides, 11);
        sViewsWithIds.put(R.id.tvYellowCards, 12);
        sViewsWithIds.put(R.id.tvRedCards, 13);
        sViewsWithIds.put(R.id.rvContent, 14);
    }
    private boolean dirty = true;

    public FragmentMatchInfoContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root and fourteen mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private FragmentMatchInfoContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, one per registration slot 0 to 6 in executeBindings.
        super(bindingComponent, root, 7, (TextView) bindings[1], (PieChart) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13], (RecyclerView) bindings[14]);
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
            setViewModel((StatsFragmentViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable StatsFragmentViewModel viewModel) {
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
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before reading, so a field changed during the pass sets it again.
            dirty = false;
        }
        StatsFragmentViewModel viewModel = mViewModel;
        ObservableInt state = viewModel == null ? null : viewModel.state;
        updateRegistration(0, state);
        // Runs before the null check, so with no view model noData is still set, to GONE.
        noData.setVisibility(state != null && state.get() == LoadingStates.NO_DATA ? View.VISIBLE : View.GONE);
        if (viewModel == null) {
            return;
        }
        // Slots: possession 1, shots 2, corners 3, offsides 4, yellow cards 5, red cards 6.
        updateRegistration(1, viewModel.totalPossesion);
        updateRegistration(2, viewModel.statsGoals);
        updateRegistration(3, viewModel.corners);
        updateRegistration(4, viewModel.offsides);
        updateRegistration(5, viewModel.yellowCards);
        updateRegistration(6, viewModel.redCards);
        Stats possession = viewModel.totalPossesion.get();
        // A null possession clears both texts, since setText(null) shows an empty string.
        possessionHome.setText(possession == null ? null : possession.getHomeValuePorcent());
        possessionGuest.setText(possession == null ? null : possession.getGuestValuePorcent());
        StatsGoals shots = viewModel.statsGoals.get();
        // Without shot data the four shot texts keep their previous values, unlike possession,
        // which is cleared.
        if (shots != null) {
            // String.valueOf turns each count into text, so a home total of 12 becomes "12".
            homeTeam.setText(String.valueOf(shots.getShotsTotal().getHomeValue()));
            guestTeam.setText(String.valueOf(shots.getShotsTotal().getGuestValue()));
            homeTeamInner.setText(String.valueOf(shots.getShotsOnGoal().getHomeValue()));
            guestTeamInner.setText(String.valueOf(shots.getShotsOnGoal().getGuestValue()));
        }
        // Each line is shown or hidden on its own, so a match with corners but no cards shows only
        // the corners line.
        showStat(tvCorners, viewModel.corners.get());
        showStat(tvOffsides, viewModel.offsides.get());
        showStat(tvYellowCards, viewModel.yellowCards.get());
        showStat(tvRedCards, viewModel.redCards.get());
        }

        /** "5   Corners   3"; hidden when the match has no such statistic. */
        private static void showStat(TextView view, Stats stats) {
        // Visibility is set first and the text only when stats exist, so a hidden line keeps its
        // old text.
        view.setVisibility(stats == null ? View.GONE : View.VISIBLE);
        if (stats != null) {
            // Home value, title and guest value are joined with three spaces on each side of the
            // title; home 2, title Offsides and guest 4 give "2   Offsides   4".
            view.setText(stats.getHomeValue() + "   " + stats.getTitleStats() + "   " + stats.getGuestValue());
        }
    }
}
