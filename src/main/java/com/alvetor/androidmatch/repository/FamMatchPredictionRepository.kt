package com.alvetor.androidmatch.repository

import com.alvetor.androidmatch.api.model.PredictionPostModel
import com.alvetor.androidmatch.models.MatchPredictionModel
import com.alvetor.arsenal.api.ApiRequest
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Posts a fan's prediction of a match to the app's REST API; the answer is every result's
 * share. The callbacks run on the main thread.
 */
class FamMatchPredictionRepository {

    fun postMatchPrediction(prediction: PredictionPostModel, success: (MatchPredictionModel) -> Unit, failure: (Throwable) -> Unit) {
        ApiRequest.getInstance().api.postMatchPrediction(prediction)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success(it) }, { failure(it) })
    }
}
