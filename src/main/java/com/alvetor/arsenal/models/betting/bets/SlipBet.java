/*
 * Each constructor copies the display strings at once, so the row keeps the selection and odds it
 * was made with. It also keeps the source object. Exactly one of match and outcome is non-null,
 * because the match constructor would fail on a null match before storing it.
 */
package com.alvetor.arsenal.models.betting.bets;

import com.alvetor.arsenal.models.betting.BettingMatch;

/**
 * A row of the bet slip: a picked match odds or a picked market outcome.
 */
public class SlipBet {

    private final String selection;
    private final String odds;
    private final String event;
    private final String market;
    private final BettingMatch match;
    private final Outcome outcome;

    public SlipBet(BettingMatch match) {
        Odds active = match.getActiveOdds();
        this.selection = active.getDisplayName();
        this.odds = active.getOdds();
        // Worked example: home "Lions" and guest "Tigers" give "Lions v Tigers", the same form an
        // Outcome's event already has.
        this.event = match.getHomeTeamName() + " v " + match.getGuestTeamName();
        this.market = match.getMarketGroupName();
        this.match = match;
        // Null here marks the row as a match pick; getMatch is the non-null side.
        this.outcome = null;
    }

    public SlipBet(Outcome outcome) {
        this.selection = outcome.getName();
        this.odds = outcome.getOdds();
        this.event = outcome.getEvent();
        this.market = outcome.getMarket();
        this.match = null;
        this.outcome = outcome;
    }

    public String getSelection() {
        return selection;
    }

    public String getOdds() {
        return odds;
    }

    public String getEvent() {
        return event;
    }

    public String getMarket() {
        return market;
    }

    /** The picked match, or null for an outcome. */
    public BettingMatch getMatch() {
        return match;
    }

    /**
     * Null when the row was built from a match.
     */
    public Outcome getOutcome() {
        return outcome;
    }
}
