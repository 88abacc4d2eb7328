package com.alvetor.androidmatch.models

import com.google.gson.annotations.SerializedName

/** The fans' predictions of a match: each result's share (percent) of all votes. */
data class MatchPredictionModel(
    @SerializedName("match_id") val matchId: Int = 0,
    @SerializedName("home_percent") val homePercent: Int = 0,
    @SerializedName("draw_percent") val drawPercent: Int = 0,
    @SerializedName("away_percent") val awayPercent: Int = 0,
    @SerializedName("total_votes") val totalVotes: Int = 0
)
