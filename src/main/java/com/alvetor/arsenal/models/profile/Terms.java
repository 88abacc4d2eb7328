/*
 * Holds terms text read by Gson from the terms key, and getTerms turns null or empty into an empty
 * string.
 */
package com.alvetor.arsenal.models.profile;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class Terms {
    @SerializedName("terms")
    private String terms;

    public String getTerms() {
        if (TextUtils.isEmpty(terms)) {
            return "";
        }
        return terms;
    }
}
