/*
 * Holder that pairs a list of Outcome with a Widgets object. Both are set once by the constructor
 * and returned by the getters as stored.
 */
package com.alvetor.arsenal.models.betting;

import com.alvetor.arsenal.models.betting.bets.Outcome;
import com.alvetor.arsenal.models.betting.bets.Widgets;

import java.util.List;

public class BettingBets {

    private List<Outcome> outcomes;
    private Widgets widgets;

    public BettingBets(List<Outcome> outcomes, Widgets widgets) {
        this.outcomes = outcomes;
        this.widgets = widgets;
    }

    public List<Outcome> getOutcomes() {
        return outcomes;
    }

    public Widgets getWidgets() {
        return widgets;
    }
}
