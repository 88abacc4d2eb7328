package com.alvetor.androidmatch.api.model

import com.google.gson.annotations.SerializedName

/**
 * An NFL fixture, shaped as a basketball one (BasketballMatchItemDTO).
 */
data class NflFixturesMatchDTO(
    @SerializedName("localteam") val localTeam: FixtureTeamDTO,
    @SerializedName("visitorteam") val visitorTeam: FixtureTeamDTO,
    @SerializedName("status") val status: String?,
    @SerializedName("venue") val venue: FixtureVenueDTO,
    @SerializedName("datetime") val datetime: String
)
