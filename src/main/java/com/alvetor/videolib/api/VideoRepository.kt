/*
 * Wraps the video-module endpoints of the app's API. Each method builds one request and passes it
 * to call, which runs it on an IO thread and hands the result to success. Lists of videos, matches
 * or goal events come back as the server returns them. The vote calls discard the value returned.
 */
package com.alvetor.videolib.api

import com.alvetor.arsenal.api.ApiRequest
import com.alvetor.videolib.model.Event
import com.alvetor.videolib.model.Match
import com.alvetor.videolib.model.Video
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The video module's server calls (the app's REST API); the callbacks run on the main thread and
 * a failed call calls failure. skip is the page counter of the caller, from 1.
 */
class VideoRepository {

    /**
     * A getter, so the api of the ApiRequest singleton is read on every call rather than once.
     */
    private val api get() = ApiRequest.getInstance().api

    /**
     * The API takes sportType before userId, the reverse of this method's parameter order.
     */
    fun getVideos(userId: String, leagueId: String, sportType: String, skip: Int, limit: Int, search: String, sortBy: String,
                  success: (List<Video>) -> Unit, failure: () -> Unit) =
        call(api.getModuleVideos(sportType, userId, leagueId, skip, limit, search, sortBy), success, failure)

    /** leagueId is the team type here. */
    fun getVideosOfTeam(userId: String, leagueId: String, sportType: String, skip: Int, limit: Int, search: String, sortBy: String,
                        success: (List<Video>) -> Unit, failure: () -> Unit) =
        call(api.getModuleTeamVideos(sportType, userId, leagueId, skip, limit, search, sortBy), success, failure)

    fun getLatestVideos(sportType: String, skip: Int, limit: Int, success: (List<Video>) -> Unit, failure: () -> Unit) =
        call(api.getModuleLatestVideos(sportType, skip, limit), success, failure)

    fun getWcClassicsVideos(sportType: String, leagueName: String, skip: Int, limit: Int,
                            success: (List<Video>) -> Unit, failure: () -> Unit) =
        call(api.getModuleClassicVideos(sportType, leagueName, skip, limit), success, failure)

    fun getHeighlightVideos(sportType: String, skip: Int, limit: Int, success: (List<Match>) -> Unit, failure: () -> Unit) =
        call(api.getModuleHighlights(sportType, skip, limit), success, failure)

    fun getGoalsVideos(sportType: String, skip: Int, limit: Int, success: (List<Event>) -> Unit, failure: () -> Unit) =
        call(api.getModuleGoals(sportType, skip, limit), success, failure)

    /**
     * The vote kind is sent as the string "like", and failure defaults to a no-op.
     */
    fun likeVideo(sportType: String, userId: String, videoId: Int, success: () -> Unit, failure: () -> Unit = {}) =
        call(api.voteModuleVideo(sportType, videoId, "like", userId), { success() }, failure)

    /**
     * Same call as likeVideo with the string "dislike".
     */
    fun dislikeVideo(sportType: String, userId: String, videoId: Int, success: () -> Unit, failure: () -> Unit = {}) =
        call(api.voteModuleVideo(sportType, videoId, "dislike", userId), { success() }, failure)

    /**
     * The Throwable is not passed on, since failure takes no arguments.
     */
    private fun <T> call(request: Observable<T>, success: (T) -> Unit, failure: () -> Unit) {
        // subscribeOn decides where the request runs and observeOn where both callbacks run, so
        // either callback may touch views.
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success(it) }, { failure() })
    }
}
