/*
 * Keeps its own list of betting matches together with the league, date and mode they were loaded
 * for, so a caller can test with matches whether the stored list answers a new request.
 */
package com.alvetor.arsenal.models.betting;

import java.util.LinkedList;
import java.util.List;

public class MatchCache {

    private List<BettingMatch> matches = new LinkedList<>();
    private int leagueId;
    private String date;
    private int mode;

    public MatchCache(int leagueId, String date, int mode, List<BettingMatch> matches) {
        this.leagueId = leagueId;
        this.date = date;
        this.mode = mode;
        // The elements go into a new linked list, so later changes to the caller's list do not
        // show here; a null list throws.
        this.matches.addAll(matches);
    }

    public List<BettingMatch> getMatches() {
        return matches;
    }

    /**
     * True only when all three keys agree; date must not be null here, since equals is called on
     * it.
     */
    public boolean matches(int leagueId, String date, int mode) {
        return this.date.equals(date) && this.mode == mode && this.leagueId == leagueId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!(obj instanceof MatchCache)) {
            return false;
        }

        MatchCache cache = (MatchCache) obj;

        return this.date.equals(cache.date) && this.mode == cache.mode;

    }
}
