package com.alvetor.arsenal.models;

/**
 * The shots of a match: those on goal and the total.
 */
public class StatsGoals {

    private final Stats shotsOnGoal;
    private final Stats shotsTotal;

    public StatsGoals(Stats shotsOnGoal, Stats shotsTotal) {
        this.shotsOnGoal = shotsOnGoal;
        this.shotsTotal = shotsTotal;
    }

    public Stats getShotsOnGoal() {
        return shotsOnGoal;
    }

    public Stats getShotsTotal() {
        return shotsTotal;
    }
}
