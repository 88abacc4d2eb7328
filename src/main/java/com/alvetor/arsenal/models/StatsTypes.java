/*
 * String constants for statistic titles. PIE_CHART equals the title that Stats.getTitleStats
 * rewrites.
 */
package com.alvetor.arsenal.models;

public interface StatsTypes {
    String PIE_CHART = "Possesion time";
    String SHOATS_TOTAL = "Shots total";
    String SHOATS_ON_GOAL = "Shots on goal";
    String OFFSIDES = "Offsides";
    String CORNERS = "Corners";
    String RED_CARDS = "Red cards";
    String YELLOW_CARDS = "Yellow cards";
}
