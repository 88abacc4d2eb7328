package com.alvetor.androidmatch.api.model

import com.google.gson.annotations.SerializedName

/**
 * A basketball fixture: both teams, status ("Not Started", "Finished"...), venue, and the tip-off
 * as "yyyy-MM-dd HH:mm:ss" in UTC.
 */
data class BasketballMatchItemDTO(
    @SerializedName("localteam") val localTeam: FixtureTeamDTO,
    @SerializedName("visitorteam") val visitorTeam: FixtureTeamDTO,
    @SerializedName("status") val status: String?,
    @SerializedName("venue") val venue: FixtureVenueDTO,
    @SerializedName("datetime") val datetime: String
)

/** A fixture's team: name, icon URL and total score (blank before the start). */
data class FixtureTeamDTO(
    @SerializedName("name") val name: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("total_score") val totalScore: String?
)

data class FixtureVenueDTO(@SerializedName("name") val name: String?)
