/*
 * Gson model for a body with a single name value; @Expose keeps it even when unexposed fields are
 * excluded.
 */
package com.alvetor.chat.networking.Responce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * {
 * "name": "New name",
 * }
 */

public class DialogNameChangeRequestResponce {

    @Expose
    @SerializedName("name")
    public String name;

}
