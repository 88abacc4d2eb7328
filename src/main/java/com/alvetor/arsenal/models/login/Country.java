package com.alvetor.arsenal.models.login;

import com.google.gson.annotations.SerializedName;

/**
 * A country of the phone login and the profile: its name and dialling code.
 */
public class Country {

    @SerializedName("name")
    private String name;

    @SerializedName("phonecode")
    private int phonecode;

    public Country(String name, int phonecode) {
        this.name = name;
        this.phonecode = phonecode;
    }

    public String getName() {
        return name;
    }

    public int getPhonecode() {
        return phonecode;
    }

    @Override
    public String toString() {
        return name + " (+" + phonecode + ")";
    }
}
