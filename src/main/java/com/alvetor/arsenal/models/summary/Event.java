package com.alvetor.arsenal.models.summary;

import com.google.gson.annotations.SerializedName;

/**
 * One key event: its minute (numeric text), kind ("Goal", "Yellow card"...), player and side.
 */
public class Event {

    @SerializedName("minute")
    private String minute;

    @SerializedName("type")
    private String type;

    @SerializedName("player")
    private String player;

    @SerializedName("home")
    private boolean home;

    public String getMinute() {
        return minute;
    }

    public String getType() {
        return type;
    }

    public String getPlayer() {
        return player;
    }

    public boolean isHome() {
        return home;
    }
}
