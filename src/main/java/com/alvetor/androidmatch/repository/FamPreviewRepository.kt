package com.alvetor.androidmatch.repository

import com.alvetor.androidmatch.models.MatchPreviewDTO
import com.alvetor.arsenal.api.ApiRequest
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * A match's preview from the app's REST API; the callbacks run on the main thread.
 */
class FamPreviewRepository {

    fun getMatchPreviewData(matchId: Int, success: (MatchPreviewDTO) -> Unit, failure: (Throwable) -> Unit) {
        ApiRequest.getInstance().api.getMatchPreview(matchId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success(it) }, { failure(it) })
    }
}
