package com.alvetor.arsenal.models.gdpr;

import com.google.gson.annotations.SerializedName;

/**
 * An advertising or analytics partner that the user may let use their data.
 */
public class GdprPartnerModel {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
