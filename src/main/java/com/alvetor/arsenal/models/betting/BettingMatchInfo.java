/*
 * Full match record built by its constructor or by Gson from the home_team, guest_team and
 * betting_markets keys. It carries competition, datetime, timer, total and the list of
 * BettingMarkets. The team title and icon getters read directly from the Team objects, so both
 * teams must be non-null. getTime passes datetime through TimeDateUtils.kickOfTime instead of
 * returning it raw.
 */
package com.alvetor.arsenal.models.betting;

import com.alvetor.arsenal.utils.TimeDateUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BettingMatchInfo {
    private int id;
    private String competition;
    private String datetime;
    @SerializedName("home_team")
    private Team homeTeam;
    @SerializedName("guest_team")
    private Team guestTeam;
    @SerializedName("betting_markets")
    private List<BettingMarkets> bettingMarkets;
    private String timer;
    private String total;

    /**
     * Stores every argument as given, including the markets list itself, so later changes to that
     * list show through getBettingMarkets.
     */
    public BettingMatchInfo(int id, String competition, String datetime, Team homeTeam, Team guestTeam, List<BettingMarkets> bettingMarkets, String timer, String total) {
        this.id = id;
        this.competition = competition;
        this.datetime = datetime;
        this.homeTeam = homeTeam;
        this.guestTeam = guestTeam;
        this.bettingMarkets = bettingMarkets;
        this.timer = timer;
        this.total = total;
    }

    public int getId() {
        return id;
    }

    public String getCompetition() {
        return competition;
    }

    public String getHomeTeamTitle() {
        return homeTeam.getName();
    }

    public String getGuestTeamTitle() {
        return guestTeam.getName();
    }

    public String getHomeIcon() {
        return homeTeam.getIcon();
    }

    public String getGuestIcon() {
        return guestTeam.getIcon();
    }

    public String getDatetime() {
        return datetime;
    }

    public Team getHomeTeam(){ return homeTeam; }

    public Team getGuestTeam(){ return guestTeam; }

    public List<BettingMarkets> getBettingMarkets() {
        return bettingMarkets;
    }

    public String getTime() {
        return TimeDateUtils.kickOfTime(datetime);
    }

    public String getTimer() {
        return timer;
    }

    public String getTotal() {
        return total;
    }
}
