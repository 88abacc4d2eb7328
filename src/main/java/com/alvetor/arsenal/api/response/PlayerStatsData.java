package com.alvetor.arsenal.api.response;

import com.alvetor.arsenal.models.table.PlayerStats;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A league's top scorers, most goals first (each row's total is the player's goals).
 */
public class PlayerStatsData {

    @SerializedName("scorers")
    private List<PlayerStats> scorers = new ArrayList<>();

    public List<PlayerStats> getScorers() {
        return scorers;
    }

    public boolean isEmpty() {
        return scorers == null || scorers.isEmpty();
    }
}
