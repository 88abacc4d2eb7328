/*
 * Shows a match analysis: a three-bar vote chart for home, draw and away, plus recent-game lists
 * and form indicators for each team. The Match comes from the fragment arguments. onBindView
 * builds the view model with this fragment as both loading listener and prediction callback, sets
 * up the recycler layouts, then requests the analysis. When onLoaded(Analysis) fires,
 * showPrediction uses the user's vote and the match state to choose between enabling voting and
 * drawing the chart. showRecentGames fills only the teams whose games all have both sides set.
 * Errors while filling these views are reported to Firebase crash reporting instead of being
 * thrown.
 */
package com.alvetor.arsenal.fragments.match;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.activities.MainActivity;
import com.alvetor.arsenal.adapters.match.RecentGamesAdapter;
import com.alvetor.arsenal.adapters.match.RecentGamesIdicatorAdapter;
import com.alvetor.arsenal.databinding.FragmentMatchAnalysisBinding;
import com.alvetor.arsenal.fragments.base.BaseFragment;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.interfaces.PredictionResult;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.models.analysis.Analysis;
import com.alvetor.arsenal.models.analysis.Prediction;
import com.alvetor.arsenal.models.analysis.RecentGames;
import com.alvetor.arsenal.viewmodels.fragments.match.AnalysisFragmentViewModel;
import com.google.firebase.crash.FirebaseCrash;
import com.jakewharton.rxbinding4.view.RxView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnalysisFragment extends BaseFragment implements DataListLoadingListener<Analysis>,
        PredictionResult {

    /**
     * Argument key under which newInstance stores the Match parcelable.
     */
    private static final String LIGUE_MATCHES = "ligueMatches";

    private FragmentMatchAnalysisBinding binding;

    private Match match;

    private AnalysisFragmentViewModel viewModel;

    public static AnalysisFragment newInstance(Match match) {
        AnalysisFragment analysisFragment = new AnalysisFragment();

        Bundle args = new Bundle();
        args.putParcelable(LIGUE_MATCHES, match);
        analysisFragment.setArguments(args);

        return analysisFragment;
    }

    @Override
    public ViewDataBinding onBindView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // Needs the fragment to have been made through newInstance; otherwise getArguments()
        // returns null and this call throws.
        match = getArguments().getParcelable(LIGUE_MATCHES);

        binding = FragmentMatchAnalysisBinding.inflate(inflater, container, false);
        // This fragment serves as both the loading listener and the prediction callback.
        viewModel = new AnalysisFragmentViewModel(getContext(), this, match, this);

        binding.setViewModel(viewModel);
        setBaseViewModel(viewModel);
        // Layout managers and dividers are set before loading starts, so the adapters that arrive
        // later have a layout to fill.
        initRecentForm();
        viewModel.loadData(0);

        MainActivity.sendFirebaseAnalytics("Match_Fixtures", "Analysis");

        return binding;
    }

    @Override
    public void onError() {

    }

    @Override
    public void onLoaded(Analysis item) {
        showPrediction(item);
        showRecentGames(item);
    }

    @Override
    public void onLoaded(List<Analysis> items) {

    }

    @Override
    public void showDiagram(Prediction result) {
        int defaultHeight = this.getResources().getDimensionPixelSize(R.dimen.analysis_vote_defaultHeight);
        int minHeight = this.getResources().getDimensionPixelSize(R.dimen.analysis_vote_minHeight);

        // Each bar's target height is its share of all votes scaled to defaultHeight; with a
        // default of 200 px and 30, 10 and 60 of 100 votes, the heights are 60, 20 and 120.
        int homePercent = Math.round(defaultHeight * result.getVoteHome() / result.getAllVotes());
        int drawPercent = Math.round(defaultHeight * result.getVoteDraw() / result.getAllVotes());
        int awayPercent = Math.round(defaultHeight * result.getVoteAway() / result.getAllVotes());

        // Bars below minHeight are raised to it so an option with few or no votes stays visible;
        // with minHeight 10, a height of 0 becomes 10.
        int homeH = (homePercent < minHeight) ? minHeight : homePercent;
        int drawH = (drawPercent < minHeight) ? minHeight : drawPercent;
        int awayH = (awayPercent < minHeight) ? minHeight : awayPercent;

        animateChartBar(binding.homeFilling, homeH);
        animateChartBar(binding.drawFilling, drawH);
        animateChartBar(binding.guestFilling, awayH);
    }

    @Override
    @Deprecated
    public void showVotedLabel(Prediction prediction) {
        // Uses the same vote strings that castVote sends; any other value leaves every voted label
        // hidden.
        if (prediction.getUserVote().equals("local"))
            binding.votedHome.setVisibility(View.VISIBLE);
        else if (prediction.getUserVote().equals("draw"))
            binding.votedDraw.setVisibility(View.VISIBLE);
        else if (prediction.getUserVote().equals("visitor"))
            binding.votedAway.setVisibility(View.VISIBLE);
    }

    /**
     * Each click on a chart column casts the vote for that column; every call to this method adds
     * another set of click subscriptions.
     */
    private void enableVoteBar() {
        RxView.clicks(binding.diagramHome).subscribe(unit -> viewModel.castVote("local"));
        RxView.clicks(binding.diagramDraw).subscribe(unit -> viewModel.castVote("draw"));
        RxView.clicks(binding.diagramAway).subscribe(unit -> viewModel.castVote("visitor"));
    }

    private void initRecentForm() {
        binding.rvLocalTeamIndicators.setLayoutManager(getRecyclerLayoutManager(LinearLayoutManager.HORIZONTAL));
        binding.rvVisitorTeamIndicators.setLayoutManager(getRecyclerLayoutManager(LinearLayoutManager.HORIZONTAL));

        binding.localTeamList.setLayoutManager(getRecyclerLayoutManager(LinearLayoutManager.VERTICAL));
        binding.visitTeamList.setLayoutManager(getRecyclerLayoutManager(LinearLayoutManager.VERTICAL));

        if (getActivity() != null) {
            // One decoration instance is shared by both lists, and it is left out when the
            // fragment has no activity.
            RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
            binding.localTeamList.addItemDecoration(dividerItemDecoration);
            binding.visitTeamList.addItemDecoration(dividerItemDecoration);
        }
    }

    private void animateChartBar(final RelativeLayout item, int toHeight) {
        int defaultHeight = this.getResources().getDimensionPixelSize(R.dimen.analysis_vote_defaultHeight);

        // Always starts from defaultHeight rather than the bar's current height, and reaches the
        // target after 1200 ms.
        ValueAnimator anim = ValueAnimator.ofFloat(defaultHeight, toHeight);
        anim.setDuration(1200);

        anim.addUpdateListener(valueAnimator -> {
            float val = (Float) valueAnimator.getAnimatedValue();
            ViewGroup.LayoutParams layoutParams = item.getLayoutParams();
            // Writes the rounded height into the layout params and sets them again so the bar is
            // laid out anew on every frame.
            layoutParams.height = Math.round(val);
            item.setLayoutParams(layoutParams);
        });
        anim.start();
    }

    private LinearLayoutManager getRecyclerLayoutManager(int orientation) {
        return new LinearLayoutManager(getContext(), orientation, false);
    }

    private void showRecentGames(Analysis analysis) {
        List<RecentGames.Item> localTeamGames = analysis.getRecentGames().getLocalTeam();
        List<RecentGames.Item> visitorTeamGames = analysis.getRecentGames().getVisitorTeam();

        // Each team is checked on its own, so one team's lists can appear while the other stays
        // empty.
        if (isRecentGamesValid(localTeamGames)) showLocalTeamGames(localTeamGames);
        if (isRecentGamesValid(visitorTeamGames)) showGuestTeamGames(visitorTeamGames);
    }

    private void showLocalTeamGames(List<RecentGames.Item> localTeamGames) {
        try {
            RecentGamesAdapter localTeamAdapter = new RecentGamesAdapter(getContext(),
                    localTeamGames,
                    true,
                    match.getHomeTeam().getName());
            binding.localTeamList.setAdapter(localTeamAdapter);

            // Indicators use a reversed copy, so games A, B, C in the list show as indicators C,
            // B, A while the list adapter keeps the original order.
            List<RecentGames.Item> lastGames = new ArrayList<>(localTeamGames);
            Collections.reverse(lastGames);
            binding.rvLocalTeamIndicators.setAdapter(new RecentGamesIdicatorAdapter(getContext(), lastGames));
        } catch (Exception e) {
            FirebaseCrash.log(e.getMessage());
            FirebaseCrash.report(e);
        }
    }

    private void showGuestTeamGames(List<RecentGames.Item> visitorTeamGames) {
        try {
            RecentGamesAdapter guestTeamAdapter = new RecentGamesAdapter(getContext(),
                    visitorTeamGames,
                    false,
                    match.getGuestTeam().getName());
            binding.visitTeamList.setAdapter(guestTeamAdapter);

            List<RecentGames.Item> lastGuestGames = new ArrayList<>(visitorTeamGames);
            Collections.reverse(lastGuestGames);
            binding.rvVisitorTeamIndicators.setAdapter(new RecentGamesIdicatorAdapter(getContext(), lastGuestGames));
        } catch (Exception e) {
            FirebaseCrash.log(e.getMessage());
            FirebaseCrash.report(e);
        }
    }

    /**
     * Returns false as soon as any game lacks a home or away value; an empty list counts as valid.
     */
    private boolean isRecentGamesValid(List<RecentGames.Item> games) {
        for (RecentGames.Item item : games) {
            if (item.getHome() == null || item.getAway() == null)
                return false;
        }

        return true;
    }

    private void showPrediction(Analysis analysis) {
        try {
            // No vote with state 2 or 3 only enables voting and draws no chart; no vote with state
            // 1 draws the chart without marking a vote; any other case, for example a vote already
            // cast or state 4 with no vote, marks the user as voted and draws the chart.
            if (analysis.getPrediction().getUserVote() == null && (match.getState() == 3 || match.getState() == 2)) {
                enableVoteBar();
            } else if (analysis.getPrediction().getUserVote() == null && match.getState() == 1) {
                showDiagram(analysis.getPrediction());
                viewModel.setData(analysis.getPrediction());
            } else {
                viewModel.setIsUserVoted(true);
                showDiagram(analysis.getPrediction());
                viewModel.setData(analysis.getPrediction());
            }
        } catch (Exception e) {
            FirebaseCrash.log(e.getMessage());
            FirebaseCrash.report(e);
        }
    }
}
