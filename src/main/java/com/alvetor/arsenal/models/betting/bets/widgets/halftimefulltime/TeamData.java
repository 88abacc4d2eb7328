/*
 * Wraps one OutcomeFullTimeData that Gson reads from the outcome_full_time_data key. The field
 * stays null when that key is absent.
 */
package com.alvetor.arsenal.models.betting.bets.widgets.halftimefulltime;

import com.google.gson.annotations.SerializedName;

/**
 * A side's half time/full time statistic.
 */
public class TeamData {

    @SerializedName("outcome_full_time_data")
    private OutcomeFullTimeData outcomeFullTimeData;

    public OutcomeFullTimeData getOutcomeFullTimeData() {
        return outcomeFullTimeData;
    }
}
