package com.alvetor.arsenal.models.betting.bets;

import com.alvetor.arsenal.models.betting.BettingMatch;
import com.google.gson.annotations.SerializedName;

/**
 * One pick sent for a combined-odds calculation: the match, the market, the selection and its
 * fractional odds.
 */
public class OddsCombination {

    @SerializedName("match_id")
    private final int matchId;
    private final String market;
    private final String selection;
    private final String odds;

    /** The match's picked odds (one of its three). */
    public OddsCombination(BettingMatch match) {
        Odds active = match.getActiveOdds();
        matchId = match.getId();
        market = active.getApiMethod();
        selection = active.getDisplayName();
        odds = active.getOdds();
    }

    public OddsCombination(Outcome outcome) {
        matchId = outcome.getMatchId();
        market = outcome.getMarket();
        selection = outcome.getName();
        odds = outcome.getOdds();
    }
}
