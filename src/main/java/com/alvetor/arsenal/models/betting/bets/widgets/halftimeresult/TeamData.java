/*
 * Gson fills the three ResultShare fields from keys with the same names, win, draw and lose, since
 * none has a SerializedName. A key that is absent leaves its field null.
 */
package com.alvetor.arsenal.models.betting.bets.widgets.halftimeresult;

import com.alvetor.arsenal.models.betting.bets.widgets.ResultShare;

/**
 * A side's half-time wins, draws and losses; shares are 0..100.
 */
public class TeamData {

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
