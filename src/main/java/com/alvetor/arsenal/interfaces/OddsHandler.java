/*
 * Contract for an object that keeps the pressed outcomes and matches of a bet selection and
 * exposes two values as LiveData: popup visibility and the last removed Outcome. It notifies
 * registered OddsRemovalObservers and receives add, remove, update and recalculate events for
 * single outcomes, single matches and match lists. It also opens and closes odds-update
 * subscriptions, keyed by market id or, for live odds, by match id, each paired with an API method
 * name.
 */
package com.alvetor.arsenal.interfaces;

import androidx.lifecycle.LiveData;

import com.alvetor.arsenal.models.betting.BettingMatch;
import com.alvetor.arsenal.models.betting.bets.Outcome;

import java.util.ArrayList;
import java.util.List;

public interface OddsHandler {
    LiveData<Boolean> getPopupVisibilityLiveData();
    LiveData<Outcome> getRemovedOutcomeLiveData();

    void showPopup();
    void addOddsRemovalObserver(BetRemovalObserver.OddsRemovalObserver observer);

    void onOddsUpdate(BettingMatch oldData, BettingMatch updatedData);

    void onOutcomeAdd(Outcome outcome, Outcome outcomeOld);

    void onOutcomeDismiss(Outcome outcome);

    void onOutcomeRemove(Outcome outcome);

    void onOutcomeRecalculate(Outcome outcome);

    void onOddsAdd(BettingMatch matchNew);

    void onOddsRemove(BettingMatch matchNew);

    void onOddsListAdd(List<BettingMatch> matches);

    void onOddsListRemove(List<BettingMatch> matches);

    void onOddsClear(BettingMatch matchNew);

    /**
     * Overload of onOddsRemove that takes an outcome count instead of a match.
     */
    void onOddsRemove(int outcomesCount);

    void onOddsRecalculate(int matchIndex);

    void calculateCombo();

    void subscribeOddsUpdate(int marketId, String apiMethod);

    void unsubscribeOddsUpdate(int marketId, String apiMethod);

    void subscribeLiveOddsUpdate(int matchId, String apiMethod);

    void unsubscribeLiveOddsUpdate(int matchId, String apiMethod);

    List<Outcome> getPressedOutcomes();

    ArrayList<BettingMatch> getPressedMatches();

    void notifySlipDestroyed();

    boolean isLimit();
}
