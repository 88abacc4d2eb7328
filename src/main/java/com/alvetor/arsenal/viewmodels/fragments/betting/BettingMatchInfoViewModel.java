/*
 * Loads one match's betting data and tracks which of its outcomes the user has picked. The
 * constructor starts fetch() right away. fetch() cancels any earlier request, asks the API on an
 * io thread and receives the reply on the main thread. The reply goes into two LiveData values:
 * the raw info and its markets wrapped in MarketsLists. A failure instead goes into the error
 * LiveData, wrapped in a LiveDataEvent. The picked-outcomes list is only read here, through the
 * equality of Outcome, and onCleared() drops the pending request.
 */
package com.alvetor.arsenal.viewmodels.fragments.betting;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.helpers.LiveDataEvent;
import com.alvetor.arsenal.models.betting.BettingMarkets;
import com.alvetor.arsenal.models.betting.BettingMatchInfo;
import com.alvetor.arsenal.models.betting.MarketsLists;
import com.alvetor.arsenal.models.betting.bets.Outcome;

import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A match's markets split by category, and which of their outcomes are picked (the betting
 * screen's list of picked outcomes, read as it changes). A live match's markets are asked for
 * again by fetch(), so their odds move.
 */
public class BettingMatchInfoViewModel extends ViewModel {

    private final int matchId;
    /**
     * Kept as the reference passed in, so isPressed and getPressedOutcome see whatever that list
     * holds at the time of each call.
     */
    private final List<Outcome> pressedOutcomes;
    private final boolean isLive;
    private final MutableLiveData<BettingMatchInfo> info = new MutableLiveData<>();
    private final MutableLiveData<MarketsLists> markets = new MutableLiveData<>();
    private final MutableLiveData<LiveDataEvent<Throwable>> error = new MutableLiveData<>();
    /**
     * The request in flight, if any; fetch() replaces it and onCleared() cancels it.
     */
    private Subscription subscription;

    public BettingMatchInfoViewModel(int matchId, List<Outcome> pressedOutcomes, boolean isLive) {
        this.matchId = matchId;
        this.pressedOutcomes = pressedOutcomes;
        this.isLive = isLive;
        // Loading begins as soon as the view model exists; observers that attach later still get
        // the last value LiveData holds.
        fetch();
    }

    public void fetch() {
        // Cancelling the earlier request keeps a slow older reply from landing after, and
        // overwriting, a newer one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = ApiRequest.getInstance().getApi().getBettingMatchInfo(matchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    info.setValue(result);
                    // Set after info, on the main thread, so an observer of markets that reads
                    // info already finds the same reply there.
                    markets.setValue(new MarketsLists(result.getBettingMarkets()));
                }, t -> error.setValue(new LiveDataEvent<>(t)));
    }

    public int getMatchId() {
        return matchId;
    }

    public boolean isLive() {
        return isLive;
    }

    public LiveData<BettingMatchInfo> getInfo() {
        return info;
    }

    public LiveData<MarketsLists> getMarkets() {
        return markets;
    }

    public LiveData<LiveDataEvent<Throwable>> getError() {
        return error;
    }

    /**
     * contains() matches by Outcome.equals, so an outcome from a refreshed market counts as
     * pressed if it equals the stored one.
     */
    public boolean isPressed(Outcome outcome) {
        return pressedOutcomes.contains(outcome);
    }

    /** The market's picked outcome as picked (its odds then), or null. */
    public Outcome getPressedOutcome(BettingMarkets market) {
        // Outcomes are checked in the market's order, so if several are in the picked list, the
        // first one in that order wins.
        for (Outcome outcome : market.getBets().getOutcomes()) {
            int index = pressedOutcomes.indexOf(outcome);
            if (index >= 0) {
                return pressedOutcomes.get(index);
            }
        }
        return null;
    }

    @Override
    protected void onCleared() {
        // Without this, a reply arriving after the view model is gone would still set its
        // LiveData.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
