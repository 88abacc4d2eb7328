package com.alvetor.arsenal.models.betting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A side of a betting match; its recent games are "win", "draw" or "lose", the latest first.
 */
public class Team {

    private String name;
    private String icon;
    @SerializedName("recent_games")
    private List<String> recentGames;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getRecentGames() {
        return recentGames;
    }
}
