package com.alvetor.videolib.model

import java.io.Serializable

/** What the module shows: the league and sport, for which user, searched and sorted how. */
class VideoModuleConfiguration(
    val leagueId: String?,
    val league: League?,
    val sportName: String?,
    val userId: String?,
    val searchString: String? = null,
    val sortBy: String? = null,
) : Serializable
