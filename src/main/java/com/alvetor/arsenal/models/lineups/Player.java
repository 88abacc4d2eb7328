package com.alvetor.arsenal.models.lineups;

import com.google.gson.annotations.SerializedName;

/**
 * A player of a line-up: name and shirt number.
 */
public class Player {

    @SerializedName("name")
    private String name;

    @SerializedName("number")
    private int number;

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }
}
