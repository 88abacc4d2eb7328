package com.alvetor.arsenal.models.team;

/**
 * The club's squads; academy and ladies players have no assists, appearances or minutes.
 */
public enum TeamSquad {
    FIRST_TEAM, ACADEMY, LADIES
}
