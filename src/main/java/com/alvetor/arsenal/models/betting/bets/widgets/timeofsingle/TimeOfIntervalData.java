package com.alvetor.arsenal.models.betting.bets.widgets.timeofsingle;

/**
 * A band's count and its share (0..100) of the side's total.
 */
public class TimeOfIntervalData {

    private int pct;
    private int count;

    public int getPct() {
        return pct;
    }

    public int getCount() {
        return count;
    }
}
