package com.alvetor.arsenal.models.betting.bets;

import com.google.gson.annotations.SerializedName;

/**
 * A selection of a match's market (markets screen): its name, fractional and decimal odds, the
 * market and the match ("Home v Away"). Outcomes are the same when their ids are.
 */
public class Outcome {

    private int id;
    @SerializedName("match_id")
    private int matchId;
    private String name;
    private String odds;
    @SerializedName("odds_raw")
    private double oddsRaw;
    private String market;
    private String event;

    public int getId() {
        return id;
    }

    public int getMatchId() {
        return matchId;
    }

    public String getName() {
        return name;
    }

    public String getOdds() {
        return odds;
    }

    public double getOddsRaw() {
        return oddsRaw;
    }

    public String getMarket() {
        return market;
    }

    public String getEvent() {
        return event;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Outcome && ((Outcome) obj).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
