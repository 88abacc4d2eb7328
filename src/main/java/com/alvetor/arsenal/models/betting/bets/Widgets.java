/*
 * Gson fills each widget field that the market's JSON has; the others stay null, so every getter
 * may return null. Both widget packages define a class named TeamData, so these types are written
 * with full package names. Sides pairs the home and away values of one statistic, both of the same
 * type.
 */
package com.alvetor.arsenal.models.betting.bets;

import com.google.gson.annotations.SerializedName;

/**
 * The statistics shown with a market; only those that the market has are set.
 */
public class Widgets {

    /** Home wins, draws and away wins of the last ten meetings. */
    @SerializedName("head_to_head")
    private int[] headToHead;
    /**
     * This TeamData wraps full-time results after a half-time lead. The one below holds half-time
     * results.
     */
    @SerializedName("half_full_time")
    private Sides<com.alvetor.arsenal.models.betting.bets.widgets.halftimefulltime.TeamData> halfFullTime;
    @SerializedName("half_time_result")
    private Sides<com.alvetor.arsenal.models.betting.bets.widgets.halftimeresult.TeamData> halfTimeResult;
    @SerializedName("time_of_cards")
    private com.alvetor.arsenal.models.betting.bets.widgets.timecards.TimeCardsData timeOfCards;
    @SerializedName("time_of_goals")
    private com.alvetor.arsenal.models.betting.bets.widgets.timeofsingle.DataTimeOfSingle timeOfGoals;

    /**
     * Returns the array itself, not a copy, so writes to it change this object.
     */
    public int[] getHeadToHead() {
        return headToHead;
    }

    public Sides<com.alvetor.arsenal.models.betting.bets.widgets.halftimefulltime.TeamData> getHalfFullTime() {
        return halfFullTime;
    }

    public Sides<com.alvetor.arsenal.models.betting.bets.widgets.halftimeresult.TeamData> getHalfTimeResult() {
        return halfTimeResult;
    }

    public com.alvetor.arsenal.models.betting.bets.widgets.timecards.TimeCardsData getTimeOfCards() {
        return timeOfCards;
    }

    public com.alvetor.arsenal.models.betting.bets.widgets.timeofsingle.DataTimeOfSingle getTimeOfGoals() {
        return timeOfGoals;
    }

    /** One statistic of each side. */
    public static class Sides<T> {
        /**
         * Set by Gson through reflection; there is no constructor or setter.
         */
        private T home;
        private T away;

        public T getHome() {
            return home;
        }

        public T getAway() {
            return away;
        }
    }
}
