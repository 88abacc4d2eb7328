/*
 * Sends a prediction through the repository and exposes the server's response to observers as
 * LiveData; nothing is posted when the request fails.
 */
package com.alvetor.androidmatch.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvetor.androidmatch.api.model.PredictionPostModel
import com.alvetor.androidmatch.models.MatchPredictionModel
import com.alvetor.androidmatch.repository.FamMatchPredictionRepository

class FamMatchPredictionViewModel : ViewModel() {
    /**
     * Public and mutable, so code outside the ViewModel can swap in another repository instance
     * before posting.
     */
    var famMatchPredictionRepository = FamMatchPredictionRepository()
    private val _matchPredictionData = MutableLiveData<MatchPredictionModel>()
    /**
     * Read-only view of _matchPredictionData that observers subscribe to.
     */
    var matchPredictionData: LiveData<MatchPredictionModel> = _matchPredictionData

    fun postMatchPredictionOfMatch(predictionPostModel: PredictionPostModel){
        famMatchPredictionRepository.postMatchPrediction(predictionPostModel, {
            // Each successful post replaces the previous prediction result.
            _matchPredictionData.postValue(it)
        }, { })
    }
}
