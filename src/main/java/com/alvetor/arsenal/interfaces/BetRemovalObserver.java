/*
 * Callback interfaces for removals: one receives the removed Outcome, the other the BettingMatch
 * whose odds were removed.
 */
package com.alvetor.arsenal.interfaces;

import com.alvetor.arsenal.models.betting.BettingMatch;
import com.alvetor.arsenal.models.betting.bets.Outcome;

public interface BetRemovalObserver {

    interface OutcomesRemovalObserver {
        void onOutcomeRemove(Outcome outcome);
    }

    interface OddsRemovalObserver {
        void onOddsRemove(BettingMatch match);
    }
}
