package com.alvetor.arsenal.models.table;

import com.alvetor.arsenal.models.Match;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * A league's fixtures: by week (league rounds) and by stage (cup rounds), each in playing order,
 * with the week or stage being played now.
 */
public class TablesMatch {

    @SerializedName("current_stage")
    private String currentStage;

    @SerializedName("stages")
    private Map<String, List<Match>> stages;

    @SerializedName("current_week")
    private Integer currentWeek;

    @SerializedName("matches")
    private Map<Integer, List<Match>> matches;

    public String getCurrentStage() {
        return currentStage;
    }

    public Map<String, List<Match>> getStages() {
        return stages;
    }

    public Integer getCurrentWeek() {
        return currentWeek;
    }

    public Map<Integer, List<Match>> getMatches() {
        return matches;
    }
}
