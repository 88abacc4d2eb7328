/*
 * Pairs the home and visitor TeamLineUp read from localteam and visitorteam, and tells whether
 * each side has a squad.
 */
package com.alvetor.arsenal.models.lineups;

import com.google.gson.annotations.SerializedName;

/**
 * Both teams' line-ups; a team without a squad has only its sidelined players.
 */
public class LineUp {

    @SerializedName("localteam")
    private TeamLineUp localteam;

    @SerializedName("visitorteam")
    private TeamLineUp visitorteam;

    public TeamLineUp getLocalteam() {
        return localteam;
    }

    public TeamLineUp getVisitorteam() {
        return visitorteam;
    }

    /**
     * Checks the side before its squad, so a missing localteam gives false instead of a
     * NullPointerException.
     */
    public boolean isLocalSquadExist() {
        return localteam != null && localteam.getSquad() != null;
    }

    public boolean isVisitorSquadExist() {
        return visitorteam != null && visitorteam.getSquad() != null;
    }
}
