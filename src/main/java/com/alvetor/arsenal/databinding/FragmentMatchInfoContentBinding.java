/*
 * Declares typed, final handles for the fourteen identified views of fragment_match_info_content,
 * among them a PieChart chart view, holds the bindable StatsFragmentViewModel, and inflates the
 * layout. FragmentMatchInfoContentBindingImpl finds the views, passes them in constructor order
 * and implements setViewModel.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.match.StatsFragmentViewModel;
import com.github.mikephil.charting.charts.PieChart;

/**
 * Binding of fragment_match_info_content: possession in the pie, the shots bars, corners, offsides and cards, and the grid of the other statistics.
 */
public abstract class FragmentMatchInfoContentBinding extends ViewDataBinding {
    @NonNull
    public final TextView noData;
    /**
     * The bind pass in FragmentMatchInfoContentBindingImpl writes none of pieChart, textView14 or
     * rvContent.
     */
    @NonNull
    public final PieChart pieChart;
    @NonNull
    public final TextView possessionHome;
    @NonNull
    public final TextView possessionGuest;
    @NonNull
    public final TextView textView14;
    /**
     * In the subclass's bind pass, homeTeam and guestTeam receive total shots, while homeTeamInner
     * and guestTeamInner receive shots on goal.
     */
    @NonNull
    public final TextView homeTeam;
    @NonNull
    public final TextView guestTeam;
    @NonNull
    public final TextView homeTeamInner;
    @NonNull
    public final TextView guestTeamInner;
    /**
     * Each of these four shows one statistic line and is hidden when that statistic is missing.
     */
    @NonNull
    public final TextView tvCorners;
    @NonNull
    public final TextView tvOffsides;
    @NonNull
    public final TextView tvYellowCards;
    @NonNull
    public final TextView tvRedCards;
    @NonNull
    public final RecyclerView rvContent;

    /**
     * Null until the subclass setter runs; getViewModel returns it as is.
     */
    @Bindable
    protected StatsFragmentViewModel mViewModel;

    /**
     * Arguments follow mapped slots 1 to 14 in order. Swapping two TextViews would still compile
     * but bind the wrong view.
     */
    protected FragmentMatchInfoContentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView noData, PieChart pieChart, TextView possessionHome, TextView possessionGuest, TextView textView14, TextView homeTeam, TextView guestTeam, TextView homeTeamInner, TextView guestTeamInner, TextView tvCorners, TextView tvOffsides, TextView tvYellowCards, TextView tvRedCards, RecyclerView rvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.noData = noData;
        this.pieChart = pieChart;
        this.possessionHome = possessionHome;
        this.possessionGuest = possessionGuest;
        this.textView14 = textView14;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.homeTeamInner = homeTeamInner;
        this.guestTeamInner = guestTeamInner;
        this.tvCorners = tvCorners;
        this.tvOffsides = tvOffsides;
        this.tvYellowCards = tvYellowCards;
        this.tvRedCards = tvRedCards;
        this.rvContent = rvContent;
    }

    /**
     * Implementations store the model, notify viewModel listeners and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable StatsFragmentViewModel viewModel);

    @Nullable
    public StatsFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentMatchInfoContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMatchInfoContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. When attachToRoot is true, the view is added to
        // root.
        return ViewDataBinding.<FragmentMatchInfoContentBinding>inflateInternal(inflater, R.layout.fragment_match_info_content, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
