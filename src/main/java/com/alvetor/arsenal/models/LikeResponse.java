/*
 * Gson response body: the JSON key likes_count fills likesCount, and an absent key leaves it at 0.
 */
package com.alvetor.arsenal.models;

import com.google.gson.annotations.SerializedName;

public class LikeResponse {

    @SerializedName("likes_count")
    public int likesCount;
}
