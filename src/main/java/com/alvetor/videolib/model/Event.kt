package com.alvetor.videolib.model

import com.google.gson.annotations.SerializedName

/** A goal of the goals page, with its video. */
class Event(
    @SerializedName("id") val id: Int,
    @SerializedName("player") val player: String?,
    @SerializedName("minute") val minute: Int,
    @SerializedName("match") val match: String?,
    @SerializedName("video") val video: Video,
)
