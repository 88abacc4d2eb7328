/*
 * Requests combined odds for the given matches and selected outcomes and publishes the result
 * through LiveData. Each new calculation cancels the previous request, so only the latest one can
 * post. Clearing the view model cancels any request still pending.
 */
package com.alvetor.arsenal.viewmodels.fragments.betting;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alvetor.arsenal.api.ApiRequest;
import com.alvetor.arsenal.models.betting.BettingMatch;
import com.alvetor.arsenal.models.betting.bets.OddsCalculatedCombo;
import com.alvetor.arsenal.models.betting.bets.OddsCombination;
import com.alvetor.arsenal.models.betting.bets.OddsCombinations;
import com.alvetor.arsenal.models.betting.bets.Outcome;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BettingOddsHandlerViewModel extends ViewModel{
    /**
     * Holds the last calculated combo; observers read it through getLiveCalculatedCombo.
     */
    private MutableLiveData<OddsCalculatedCombo> comboMatchLiveData;
    /**
     * The only in-flight request; replaced on each calculateCombo call.
     */
    private Subscription comboSubscription;

    public BettingOddsHandlerViewModel() {
        comboMatchLiveData = new MutableLiveData<>();
    }

    public void calculateCombo(List<BettingMatch> allMatches, ArrayList<Outcome> selectedOutcomes) {
        if (comboSubscription != null) {
            comboSubscription.unsubscribe();
        }
        // Matches are added before outcomes, so the request lists all matches first, then the
        // selected outcomes in their given order.
        List<OddsCombination> comboList = new ArrayList<>();

        // add matches and selected outcomes info to request
        for (BettingMatch match : allMatches) {
            comboList.add(new OddsCombination(match));
        }
        for (Outcome outcome : selectedOutcomes) {
            comboList.add(new OddsCombination(outcome));
        }

        if (comboSubscription != null && !comboSubscription.isUnsubscribed()) {
            comboSubscription.unsubscribe();
        }
        // Odds calculation in combo mode.
        fetchCalculatedCombo(comboList);
    }

    private void fetchCalculatedCombo(List<OddsCombination> comboList) {
        // Failures are only printed, so observers keep the previous value when a calculation
        // fails.
        comboSubscription = ApiRequest.getInstance().getApi().calculateOddsCombo(new OddsCombinations(comboList))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(comboMatch -> {
                    comboMatchLiveData.postValue(comboMatch);
                }, Throwable::printStackTrace);
    }

    public LiveData<OddsCalculatedCombo> getLiveCalculatedCombo(){
        return comboMatchLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops a pending request so it does not post after the view model is gone.
        if (comboSubscription != null) comboSubscription.unsubscribe();
    }
}
