package com.alvetor.androidmatch.api.model

import com.google.gson.annotations.SerializedName

/** A fan's prediction of a match's result: "home", "draw" or "away". */
data class PredictionPostModel(
    @SerializedName("match_id") val matchId: Int,
    @SerializedName("prediction") val prediction: String
)
