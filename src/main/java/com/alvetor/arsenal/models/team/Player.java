/*
 * Gson model of one squad player, filled from the JSON key on each field.
 */
package com.alvetor.arsenal.models.team;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A squad player: id, name, shirt number and season statistics.
 */
public class Player {

    @SerializedName("id")
    private int id;

    @SerializedName("name")
    private String name;

    @SerializedName("number")
    private int number;

    /**
     * Public and starts empty, so a player without statistic_list still has a list to read.
     */
    @SerializedName("statistic_list")
    public List<PlayerStat> statisticList = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }
}
