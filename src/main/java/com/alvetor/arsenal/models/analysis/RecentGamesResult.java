/*
 * String constants for the three recent game results: win, lose and draw.
 */
package com.alvetor.arsenal.models.analysis;

public interface RecentGamesResult {
    String WIN = "win";
    String LOSE = "lose";
    String DRAW = "draw";
}
