package com.alvetor.arsenal.models.table;

import com.alvetor.arsenal.models.Match;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of a league's matches of a date, by kick-off.
 */
public class TableFixtureResponse {

    @SerializedName("matches")
    private List<Match> matches;

    public List<Match> getMatches() {
        return matches;
    }
}
