/*
 * Gson model of a user status, read from either the user_status or the status JSON key.
 */
package com.alvetor.arsenal.models;

import com.google.gson.annotations.SerializedName;

public class Status {

    public static final String PRO = "pro";

    @SerializedName(value = "user_status", alternate = "status")
    private String status;

    public boolean isPro() {
        // Case-sensitive, so "Pro" is not pro. The status must be non-null.
        return status.equals(PRO);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
