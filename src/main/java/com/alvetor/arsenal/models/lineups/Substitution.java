package com.alvetor.arsenal.models.lineups;

import com.google.gson.annotations.SerializedName;

/**
 * A substitution: the minute, the player coming on (with his number) and the one going off.
 */
public class Substitution {

    @SerializedName("minute")
    private String minute;

    @SerializedName("on_name")
    private String onName;

    @SerializedName("on_player_number")
    private Integer onPlayerNumber;

    @SerializedName("off_name")
    private String offName;

    public String getMinute() {
        return minute;
    }

    public String getOnName() {
        return onName;
    }

    public Integer getOnPlayerNumber() {
        return onPlayerNumber;
    }

    public String getOffName() {
        return offName;
    }
}
