package com.alvetor.androidmatch.repository

import com.alvetor.androidmatch.models.MatchOverviewDTO
import com.alvetor.arsenal.api.ApiRequest
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Where a match stands, from the app's REST API; the callbacks run on the main thread.
 */
class FamOverviewRepository {

    fun getMatchOverViewData(matchId: Int, success: (MatchOverviewDTO) -> Unit, failure: (Throwable) -> Unit) {
        ApiRequest.getInstance().api.getMatchOverview(matchId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success(it) }, { failure(it) })
    }
}
