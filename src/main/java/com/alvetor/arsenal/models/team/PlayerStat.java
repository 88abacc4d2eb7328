/*
 * Gson model of one statistic: an enum name and a text value.
 */
package com.alvetor.arsenal.models.team;

import com.google.gson.annotations.SerializedName;

/**
 * One of a squad player's statistics, e.g. Goals "5".
 */
public class PlayerStat {

    @SerializedName("stat_name")
    private StatName statName;

    @SerializedName("value")
    private String value;

    public StatName getStatName() {
        return statName;
    }

    public String getValue() {
        return value;
    }

    /**
     * Gson matches stat_name against these names exactly; any other name gives null.
     */
    public enum StatName {
        Goals, Assists, Appearances, MinutesPlayed
    }
}
