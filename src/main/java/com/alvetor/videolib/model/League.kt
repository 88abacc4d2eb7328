package com.alvetor.videolib.model

import java.io.Serializable

/**
 * The league whose videos the module shows. A team-type league is asked for by its team type (a
 * team, or a page of the World Cup: "Latest", "WC Classics", "Highlights", "Goals").
 */
class League(
    val leagueId: Int,
    val name: String?,
    private val teamLeague: Boolean = false,
    val teamType: String? = null,
) : Serializable {
    fun isTeamTypeLeague(): Boolean = teamLeague
}
