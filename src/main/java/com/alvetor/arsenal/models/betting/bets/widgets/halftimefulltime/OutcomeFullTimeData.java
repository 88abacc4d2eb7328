package com.alvetor.arsenal.models.betting.bets.widgets.halftimefulltime;

import com.alvetor.arsenal.models.betting.bets.widgets.ResultShare;

/**
 * Full-time wins, draws and losses of a side that led at half time; shares are 0..1.
 */
public class OutcomeFullTimeData {

    private ResultShare win;
    private ResultShare draw;
    private ResultShare lose;

    public ResultShare getWin() {
        return win;
    }

    public ResultShare getDraw() {
        return draw;
    }

    public ResultShare getLose() {
        return lose;
    }
}
