package com.alvetor.arsenal.models.table;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A league table: its teams from first to last.
 */
public class Standings {

    @SerializedName("teams")
    private List<Team> teams = new ArrayList<>();

    public List<Team> getTeams() {
        return teams;
    }

    /** A team's row: its place, matches played, won, drawn and lost, goal difference and points. */
    public static class Team {
        @SerializedName("position")
        public int position;
        @SerializedName("team_name")
        public String name;
        @SerializedName("team_icon")
        public String icon;
        @SerializedName("played")
        public int played;
        @SerializedName("won")
        public int won;
        @SerializedName("drawn")
        public int drawn;
        @SerializedName("lost")
        public int lost;
        @SerializedName("goal_difference")
        public int goalDifference;
        @SerializedName("points")
        public int points;
    }
}
