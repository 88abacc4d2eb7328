/*
 * Gson fills it from the match JSON. A Match read back from a Parcel also builds one through the
 * constructor, passing the name and then the postal code.
 */
package com.alvetor.arsenal.models;

import com.google.gson.annotations.SerializedName;

/**
 * Where a match is played.
 */
public class Venue {

    @SerializedName("name")
    private String name;

    @SerializedName("postal_code")
    private String postalCode;

    public Venue(String name, String postalCode) {
        this.name = name;
        this.postalCode = postalCode;
    }

    public String getName() {
        return name;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
