package com.alvetor.videolib.model

import com.google.gson.annotations.SerializedName

/** A match of the highlights page, with its highlights video. */
class Match(
    @SerializedName("id") val id: Int,
    @SerializedName("home_team") val homeTeam: String?,
    @SerializedName("away_team") val awayTeam: String?,
    @SerializedName("score") val score: String?,
    @SerializedName("video") val video: Video,
)
