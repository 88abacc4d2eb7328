package com.alvetor.arsenal.models.betting.bets.widgets.timeofsingle;

import com.google.gson.annotations.SerializedName;

/**
 * One statistic (goals) of both sides by 15-minute band.
 */
public class DataTimeOfSingle {

    @SerializedName("home_team")
    private TimeOfStats homeTeam;
    @SerializedName("away_team")
    private TimeOfStats awayTeam;

    public TimeOfStats getHomeTeam() {
        return homeTeam;
    }

    public TimeOfStats getAwayTeam() {
        return awayTeam;
    }
}
