package com.alvetor.videolib.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A video of the module: its title and YouTube link, and its likes and dislikes (with the user's
 * own), which the list changes as the user votes.
 */
class Video(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("url") val url: String,
    @SerializedName("published_at") val publishedAt: String?,
    @SerializedName("likes") var likes: Int,
    @SerializedName("dislikes") var dislikes: Int,
    @SerializedName("is_liked") var isLiked: Boolean,
    @SerializedName("is_disliked") var isDisliked: Boolean,
) : Serializable
