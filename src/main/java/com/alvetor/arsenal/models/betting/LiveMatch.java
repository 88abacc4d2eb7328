/*
 * Groups one league's BettingMatch list under the league_id key, read by Gson or passed to the
 * constructor. The list is stored and returned as is.
 */
package com.alvetor.arsenal.models.betting;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveMatch {
    @SerializedName("league_id")
    private int leagueId;
    private List<BettingMatch> matches;

    public LiveMatch(int leagueId, List<BettingMatch> matches) {
        this.leagueId = leagueId;
        this.matches = matches;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public List<BettingMatch> getMatches() {
        return matches;
    }
}
