/*
 * Holds a match's card counts for the home and away sides, read by Gson from home_team and
 * away_team, each side split into yellow and red cards by time band.
 */
package com.alvetor.arsenal.models.betting.bets.widgets.timecards;

import com.google.gson.annotations.SerializedName;

/**
 * The cards of both sides by 15-minute band.
 */
public class TimeCardsData {

    @SerializedName("home_team")
    private TimeCardsTeam homeTeam;
    @SerializedName("away_team")
    private TimeCardsTeam awayTeam;

    public TimeCardsTeam getHomeTeam() {
        return homeTeam;
    }

    public TimeCardsTeam getAwayTeam() {
        return awayTeam;
    }
}
