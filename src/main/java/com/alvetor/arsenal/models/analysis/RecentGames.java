/*
 * Gson fills one list of Item for each team. Each Item keeps its sides, score and result as the
 * strings sent, with nothing parsed.
 */
package com.alvetor.arsenal.models.analysis;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Both teams' last games, oldest first.
 */
public class RecentGames {

    /**
     * Left null by Gson when the JSON has no local_team key.
     */
    @SerializedName("local_team")
    private List<Item> localTeam;

    /**
     * Left null by Gson when the JSON has no visitor_team key.
     */
    @SerializedName("visitor_team")
    private List<Item> visitorTeam;

    public List<Item> getLocalTeam() {
        return localTeam;
    }

    public List<Item> getVisitorTeam() {
        return visitorTeam;
    }

    /** One game: its sides, score ("2-1") and result for the team (RecentGamesResult). */
    public static class Item {
        @SerializedName("home")
        private String home;

        @SerializedName("away")
        private String away;

        @SerializedName("score")
        private String score;

        /**
         * Kept as raw text; nothing here checks it against the expected result values.
         */
        @SerializedName("result")
        private String result;

        public String getHome() {
            return home;
        }

        public String getAway() {
            return away;
        }

        public String getScore() {
            return score;
        }

        public String getResult() {
            return result;
        }
    }
}
