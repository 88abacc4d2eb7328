/*
 * Splits one side's cards into yellow and red, each a TimeOfStats, so cards use the same six-band
 * layout as other per-band statistics; either is null when its key is missing.
 */
package com.alvetor.arsenal.models.betting.bets.widgets.timecards;

import com.alvetor.arsenal.models.betting.bets.widgets.timeofsingle.TimeOfStats;
import com.google.gson.annotations.SerializedName;

/**
 * A side's yellow and red cards by 15-minute band.
 */
public class TimeCardsTeam {

    @SerializedName("yellow_cards")
    private TimeOfStats yellowCards;
    @SerializedName("red_cards")
    private TimeOfStats redCards;

    public TimeOfStats getYellowCards() {
        return yellowCards;
    }

    public TimeOfStats getRedCards() {
        return redCards;
    }
}
