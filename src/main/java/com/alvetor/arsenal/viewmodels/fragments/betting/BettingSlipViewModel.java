/*
 * Turns the user's chosen matches and outcomes into one combination request for the betting slip
 * model, then republishes the model's answer through a LiveData the view observes. fetchProviders
 * builds the request, starts the fetch and registers the listener that sorts and posts the result;
 * onCleared passes the clear on to the model.
 */
package com.alvetor.arsenal.viewmodels.fragments.betting;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alvetor.arsenal.models.betting.BettingMatch;
import com.alvetor.arsenal.models.betting.BettingSlipModel;
import com.alvetor.arsenal.models.betting.bets.OddsCalculatedCombo;
import com.alvetor.arsenal.models.betting.bets.OddsCombination;
import com.alvetor.arsenal.models.betting.bets.OddsCombinations;
import com.alvetor.arsenal.models.betting.bets.Outcome;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BettingSlipViewModel extends ViewModel {

    private MutableLiveData<List<OddsCalculatedCombo>> oddsProviderLiveData = new MutableLiveData<>();
    private BettingSlipModel model = new BettingSlipModel();


    public void fetchProviders(List<BettingMatch> selectedMatches, List<Outcome> selectedOutcomes) {
        model.fetchProviders(prepareCombinations(selectedMatches, selectedOutcomes));
        model.setProvidersListener(calculatedCombos -> {
            // Reversing an ascending comparator sorts by offered value from highest to lowest, so
            // values 2.5, 1.8, 3.1 are posted as 3.1, 2.5, 1.8; postValue lets the listener run on
            // any thread.
            Collections.sort(calculatedCombos, Collections.reverseOrder((o1, o2) -> Double.compare(o1.getOfferedValue(), o2.getOfferedValue())));
            oddsProviderLiveData.postValue(calculatedCombos);
        });
    }

    public MutableLiveData<List<OddsCalculatedCombo>> getProvidersLiveData() {
        return oddsProviderLiveData;
    }

    /**
     * Matches come first and outcomes after, one OddsCombination each, in list order; two empty
     * lists give an empty OddsCombinations.
     */
    private OddsCombinations prepareCombinations(List<BettingMatch> selectedMatches, List<Outcome> selectedOutcomes) {
        List<OddsCombination> combinationList = new LinkedList<>();
        for (BettingMatch match : selectedMatches) {
            combinationList.add(new OddsCombination(match));
        }

        for (Outcome outcome : selectedOutcomes) {
            combinationList.add(new OddsCombination(outcome));
        }

        return new OddsCombinations(combinationList);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        model.onCleared();
    }
}
