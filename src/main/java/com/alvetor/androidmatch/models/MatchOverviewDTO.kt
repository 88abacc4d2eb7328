package com.alvetor.androidmatch.models

import com.google.gson.annotations.SerializedName

/** Where a match stands: status, score and each side's goals so far ("9' Salah"). */
data class MatchOverviewDTO(
    @SerializedName("match_id") val matchId: Int = 0,
    @SerializedName("status") val status: String? = null,
    @SerializedName("home_score") val homeScore: Int = 0,
    @SerializedName("away_score") val awayScore: Int = 0,
    @SerializedName("home_goals") val homeGoals: List<String> = emptyList(),
    @SerializedName("away_goals") val awayGoals: List<String> = emptyList()
)
