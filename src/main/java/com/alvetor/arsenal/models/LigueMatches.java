package com.alvetor.arsenal.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One league's matches of a day, with the league's place in the day's list (sort, lowest first)
 * and whether its notifications are on for the signed-in user.
 */
public class LigueMatches {

    @SerializedName("league_id")
    private int leagueId;

    @SerializedName("name")
    private String name;

    @SerializedName("sort")
    private int sort;

    @SerializedName("date")
    private String date;

    @SerializedName("has_notification")
    private boolean hasNotification;

    @SerializedName("matches")
    private List<Match> matches;

    public int getLeagueId() {
        return leagueId;
    }

    public String getName() {
        return name;
    }

    public int getSort() {
        return sort;
    }

    public String getDate() {
        return date;
    }

    public boolean isHasNotification() {
        return hasNotification;
    }

    public void setHasNotification(boolean hasNotification) {
        this.hasNotification = hasNotification;
    }

    public List<Match> getMatches() {
        return matches;
    }
}
