package com.alvetor.arsenal.models;

import com.google.gson.annotations.SerializedName;

/**
 * A league of the leagues bar: its id, name, region (country) and icon.
 */
public class League {

    @SerializedName("league_id")
    private int leagueId;

    @SerializedName("name")
    private String name;

    @SerializedName("region_name")
    private String regionName;

    @SerializedName("icon")
    private String icon;

    public int getLeagueId() {
        return leagueId;
    }

    public String getName() {
        return name;
    }

    public String getRegion_name() {
        return regionName;
    }

    public String getIcon() {
        return icon;
    }
}
