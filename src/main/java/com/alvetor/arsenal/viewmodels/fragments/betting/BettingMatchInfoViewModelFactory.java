/*
 * Creates a BettingMatchInfoViewModel for the ViewModelProvider, using the match id, pressed
 * outcomes and live flag given to the factory.
 */
package com.alvetor.arsenal.viewmodels.fragments.betting;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alvetor.arsenal.models.betting.bets.Outcome;

import java.util.List;

public class BettingMatchInfoViewModelFactory implements ViewModelProvider.Factory {
    private int matchId;
    private List<Outcome> pressedOutcomes;
    private boolean isLive;

    public BettingMatchInfoViewModelFactory(int matchId, List<Outcome> pressedOutcomes, boolean isLive) {
        this.matchId = matchId;
        this.pressedOutcomes = pressedOutcomes;
        this.isLive = isLive;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // The requested class is ignored and the result cast unchecked, so asking for any
            // other class fails with ClassCastException where the result is used.
            return (T) new BettingMatchInfoViewModel(matchId, pressedOutcomes,isLive);
    }
}
