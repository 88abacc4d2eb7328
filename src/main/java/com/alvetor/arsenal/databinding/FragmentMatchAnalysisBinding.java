/*
 * Declares typed, final handles for the sixteen identified views of fragment_match_analysis, holds
 * the bindable view model, and inflates the layout. The subclass FragmentMatchAnalysisBindingImpl
 * finds the views and passes them in the constructor's order. It also implements setViewModel to
 * store mViewModel, and getViewModel just reads it back.
 */
package com.alvetor.arsenal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.alvetor.arsenal.R;
import com.alvetor.arsenal.viewmodels.fragments.match.AnalysisFragmentViewModel;

/**
 * Binding of fragment_match_analysis: the vote diagram (a column a result, its filling, share and voted label) and both teams' recent games and form.
 */
public abstract class FragmentMatchAnalysisBinding extends ViewDataBinding {
    /**
     * The first twelve fields come in three groups of four, each a LinearLayout, a RelativeLayout
     * and two TextViews, in the order home, draw, away.
     */
    @NonNull
    public final LinearLayout diagramHome;
    @NonNull
    public final RelativeLayout homeFilling;
    @NonNull
    public final TextView homeShare;
    @NonNull
    public final TextView votedHome;
    @NonNull
    public final LinearLayout diagramDraw;
    @NonNull
    public final RelativeLayout drawFilling;
    @NonNull
    public final TextView drawShare;
    @NonNull
    public final TextView votedDraw;
    @NonNull
    public final LinearLayout diagramAway;
    @NonNull
    public final RelativeLayout guestFilling;
    @NonNull
    public final TextView awayShare;
    @NonNull
    public final TextView votedAway;
    /**
     * rvLocalTeamIndicators and localTeamList come before rvVisitorTeamIndicators and
     * visitTeamList, both in the constructor and in the slot map.
     */
    @NonNull
    public final RecyclerView rvLocalTeamIndicators;
    @NonNull
    public final RecyclerView localTeamList;
    @NonNull
    public final RecyclerView rvVisitorTeamIndicators;
    @NonNull
    public final RecyclerView visitTeamList;

    @Bindable
    protected AnalysisFragmentViewModel mViewModel;

    /**
     * Argument order must match the casts in the subclass constructor. Swapping two views of the
     * same type would still compile but bind the wrong view.
     */
    protected FragmentMatchAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout diagramHome, RelativeLayout homeFilling, TextView homeShare, TextView votedHome, LinearLayout diagramDraw, RelativeLayout drawFilling, TextView drawShare, TextView votedDraw, LinearLayout diagramAway, RelativeLayout guestFilling, TextView awayShare, TextView votedAway, RecyclerView rvLocalTeamIndicators, RecyclerView localTeamList, RecyclerView rvVisitorTeamIndicators, RecyclerView visitTeamList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.diagramHome = diagramHome;
        this.homeFilling = homeFilling;
        this.homeShare = homeShare;
        this.votedHome = votedHome;
        this.diagramDraw = diagramDraw;
        this.drawFilling = drawFilling;
        this.drawShare = drawShare;
        this.votedDraw = votedDraw;
        this.diagramAway = diagramAway;
        this.guestFilling = guestFilling;
        this.awayShare = awayShare;
        this.votedAway = votedAway;
        this.rvLocalTeamIndicators = rvLocalTeamIndicators;
        this.localTeamList = localTeamList;
        this.rvVisitorTeamIndicators = rvVisitorTeamIndicators;
        this.visitTeamList = visitTeamList;
    }

    public abstract void setViewModel(@Nullable AnalysisFragmentViewModel viewModel);

    @Nullable
    public AnalysisFragmentViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentMatchAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMatchAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent. When attachToRoot is true, the view is added to
        // root.
        return ViewDataBinding.<FragmentMatchAnalysisBinding>inflateInternal(inflater, R.layout.fragment_match_analysis, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
