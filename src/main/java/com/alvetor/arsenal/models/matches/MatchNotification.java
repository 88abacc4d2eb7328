package com.alvetor.arsenal.models.matches;

import com.alvetor.arsenal.models.Match;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * Which alerts of a match (or, with no match id, of a whole league) the user wants. A guest's
 * are kept in the local table, a signed-in user's on the server. The league's matches of the day
 * go along to the dialog but are neither stored nor sent.
 */
@DatabaseTable(tableName = "match_notifications")
public class MatchNotification {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "matchId")
    @SerializedName("match_id")
    private Integer matchId;

    @DatabaseField(columnName = "leagueId")
    @SerializedName("league_id")
    private int leagueId;

    @DatabaseField
    @SerializedName("date")
    private String date;

    @DatabaseField
    @SerializedName("kick_off")
    private boolean kickOff;

    @DatabaseField
    @SerializedName("goals")
    private boolean goals;

    @DatabaseField(columnName = "fullTime")
    @SerializedName("full_time")
    private boolean fullTime;

    private transient List<Match> matches;

    MatchNotification() {
        // for ORMLite and Gson
    }

    public MatchNotification(int matchId, int leagueId) {
        this.matchId = matchId;
        this.leagueId = leagueId;
    }

    /** The same choices for another match of the league (or, with null, for the league). */
    public MatchNotification copyFor(Integer matchId) {
        MatchNotification copy = new MatchNotification();
        copy.matchId = matchId;
        copy.leagueId = leagueId;
        copy.date = date;
        copy.setEvents(getEvents());
        return copy;
    }

    public boolean isNotificationsActive() {
        return kickOff || goals || fullTime;
    }

    /** The choices in the dialog's order: kick-off, goals, full time. */
    public boolean[] getEvents() {
        return new boolean[]{kickOff, goals, fullTime};
    }

    public void setEvents(boolean[] events) {
        kickOff = events[0];
        goals = events[1];
        fullTime = events[2];
    }

    public Integer getMatchId() {
        return matchId;
    }

    public void setMatchIdNull() {
        matchId = null;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public void setLeagueId(int leagueId) {
        this.leagueId = leagueId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Match> getMatches() {
        return matches;
    }

    public void setMatches(List<Match> matches) {
        this.matches = matches;
    }
}
