package com.alvetor.arsenal.models.profile;

import com.google.gson.annotations.SerializedName;

/**
 * A date as the backend writes it: "yyyy-MM-dd HH:mm:ss".
 */
public class Birthday {

    @SerializedName("date")
    private String date;

    public String getDate() {
        return date;
    }
}
