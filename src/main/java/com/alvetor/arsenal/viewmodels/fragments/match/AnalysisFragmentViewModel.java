/*
 * Drives the analysis tab of a match. loadData() checks the network first, then fetches the
 * analysis on a new thread and delivers it on the main thread: the listener gets it before the
 * state becomes DONE. castVote() does nothing once isUserVoted is true. On a successful vote it
 * sets the flag, fills the three share fields with setData() and hands the returned prediction to
 * the PredictionResult callback. A failed vote shows the server's field error, or a generic
 * message when there is none.
 */
package com.alvetor.arsenal.viewmodels.fragments.match;

import android.content.Context;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alvetor.arsenal.R;
import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.api.error.ErrorResponseParser;
import com.alvetor.arsenal.api.error.FieldError;
import com.alvetor.arsenal.interfaces.DataListLoadingListener;
import com.alvetor.arsenal.interfaces.PredictionResult;
import com.alvetor.arsenal.models.Match;
import com.alvetor.arsenal.models.analysis.Analysis;
import com.alvetor.arsenal.models.analysis.Prediction;
import com.alvetor.arsenal.utils.DialogUtils;
import com.alvetor.arsenal.utils.LoadingStates;
import com.alvetor.arsenal.utils.NetworkUtils;
import com.alvetor.arsenal.viewmodels.base.BaseStateViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads a match's analysis (prediction and recent games) and casts the user's vote, once; the
 * screen then draws the new shares.
 */
public class AnalysisFragmentViewModel extends BaseStateViewModel<Analysis> {

    /**
     * Set only by a successful vote or by setIsUserVoted; while it is false, each call to castVote
     * sends a request.
     */
    public ObservableBoolean isUserVoted = new ObservableBoolean(false);
    /** The shares of the votes, "45%". */
    public ObservableField<String> homeShare = new ObservableField<>();
    public ObservableField<String> drawShare = new ObservableField<>();
    public ObservableField<String> awayShare = new ObservableField<>();

    private final Match match;
    /**
     * Receives each new prediction after a vote so the screen can redraw the diagram and the voted
     * label.
     */
    private final PredictionResult predictionResult;

    public AnalysisFragmentViewModel(Context context, DataListLoadingListener<Analysis> listener, Match match, PredictionResult predictionResult) {
        super(context, listener);
        this.match = match;
        this.predictionResult = predictionResult;
    }

    @Override
    public void loadData(int page) {
        // Without a network the state goes to ERROR and an alert is shown; the listener's onError
        // is not called on this path.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            setState(LoadingStates.ERROR);
            DialogUtils.showAlertDialog(getContext(), R.string.checkInetConnection);
            return;
        }
        subscription.add(ApiRequest.getInstance().getApi().getMatchAnalysis(match.getId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(analysis -> {
                    // The listener gets the analysis before the state becomes DONE.
                    getListener().onLoaded(analysis);
                    setState(LoadingStates.DONE);
                }, e -> {
                    setState(LoadingStates.ERROR);
                    getListener().onError();
                }));
    }

    /** vote: "local", "draw" or "visitor". */
    public void castVote(String vote) {
        if (isUserVoted.get()) {
            return;
        }
        subscription.add(ApiRequest.getInstance().getApi().voteMatch(match.getId(), vote)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(prediction -> {
                    // Marked before the redraw, so any castVote call after this returns early.
                    setIsUserVoted(true);
                    setData(prediction);
                    predictionResult.showDiagram(prediction);
                    predictionResult.showVotedLabel(prediction);
                }, e -> {
                    // The error body is parsed into a FieldError; an empty one falls back to the
                    // generic string.
                    FieldError error = ErrorResponseParser.getErrors(e);
                    DialogUtils.showAlertDialog(getContext(), error.isEmpty() ? getString(R.string.smth_goes_wrong) : error.getMessage());
                }));
    }

    /**
     * Each field is a share of getAllVotes(), rounded separately, so the three need not add up to
     * exactly 100%.
     */
    public void setData(Prediction prediction) {
        homeShare.set(share(prediction.getVoteHome(), prediction));
        drawShare.set(share(prediction.getVoteDraw(), prediction));
        awayShare.set(share(prediction.getVoteAway(), prediction));
    }

    public void setIsUserVoted(boolean voted) {
        isUserVoted.set(voted);
    }

    private static String share(int votes, Prediction prediction) {
        // The float division keeps the fraction before rounding: 9 of 20 votes gives 45.0 and
        // "45%", 1 of 3 gives 33.33 and "33%". With 0 of 0 the result is NaN, which Math.round
        // turns into 0, so "0%".
        return Math.round(100f * votes / prediction.getAllVotes()) + "%";
    }
}
