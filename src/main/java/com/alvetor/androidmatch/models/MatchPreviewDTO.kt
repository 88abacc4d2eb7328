package com.alvetor.androidmatch.models

import com.google.gson.annotations.SerializedName

/** What a match's preview shows: league, teams, venue and kick-off ("yyyy-MM-dd HH:mm", UTC). */
data class MatchPreviewDTO(
    @SerializedName("match_id") val matchId: Int = 0,
    @SerializedName("league") val league: String? = null,
    @SerializedName("home_team") val homeTeam: String? = null,
    @SerializedName("away_team") val awayTeam: String? = null,
    @SerializedName("venue") val venue: String? = null,
    @SerializedName("kick_off") val kickOff: String? = null
)
