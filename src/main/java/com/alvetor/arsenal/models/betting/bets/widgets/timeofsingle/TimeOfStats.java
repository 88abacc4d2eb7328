/*
 * Maps the six JSON keys 0_15 through 75_90 onto one field each, so a statistic is read per
 * quarter-hour band from kick-off to the ninetieth minute; each getter returns its band exactly as
 * Gson filled it.
 */
package com.alvetor.arsenal.models.betting.bets.widgets.timeofsingle;

import com.google.gson.annotations.SerializedName;

/**
 * A statistic by 15-minute band; a band without data is null.
 */
public class TimeOfStats {

    /**
     * Java names cannot begin with a digit, so each field takes a leading underscore and
     * SerializedName carries the real key.
     */
    @SerializedName("0_15")
    private TimeOfIntervalData _0_15;
    @SerializedName("15_30")
    private TimeOfIntervalData _15_30;
    @SerializedName("30_45")
    private TimeOfIntervalData _30_45;
    @SerializedName("45_60")
    private TimeOfIntervalData _45_60;
    @SerializedName("60_75")
    private TimeOfIntervalData _60_75;
    @SerializedName("75_90")
    private TimeOfIntervalData _75_90;

    public TimeOfIntervalData get_0_15() {
        return _0_15;
    }

    public TimeOfIntervalData get_15_30() {
        return _15_30;
    }

    public TimeOfIntervalData get_30_45() {
        return _30_45;
    }

    public TimeOfIntervalData get_45_60() {
        return _45_60;
    }

    public TimeOfIntervalData get_60_75() {
        return _60_75;
    }

    public TimeOfIntervalData get_75_90() {
        return _75_90;
    }
}
