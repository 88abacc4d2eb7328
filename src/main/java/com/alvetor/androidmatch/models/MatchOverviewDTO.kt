package com.alvetor.androidmatch.models

import com.google.gson.annotations.SerializedName

/** Where a match stands: status, score and the goals so far ("9' Salah"). */
data class MatchOverviewDTO(
    @SerializedName("match_id") val matchId: Int = 0,
    @SerializedName("status") val status: String? = null,
    @SerializedName("home_score") val homeScore: Int = 0,
    @SerializedName("away_score") val awayScore: Int = 0,
    @SerializedName("goals") val goals: List<String> = emptyList()
)
