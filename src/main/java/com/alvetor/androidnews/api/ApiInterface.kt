/*
 * Declares the Retrofit endpoints for news: gossips, news lists by league, team, sport or team
 * type, and a single article. Each call returns an RxJava Observable that emits the parsed body,
 * and no request is sent until it is subscribed.
 */
package com.alvetor.androidnews.api

import com.alvetor.androidnews.models.Gossip
import com.alvetor.androidnews.models.News

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

import rx.Observable

interface ApiInterface {

    @GET("news/gossips")
    fun getGossips(): Observable<List<Gossip>>

    /**
     * Paged by an id rather than a page number; when before_id is null, Retrofit leaves it out of
     * the query.
     */
    @GET("news")
    fun getNews(
        @Query("league_id") league_id: Int,
        @Query("limit") limit: Int,
        @Query("before_id") before_id: Int?
    ): Observable<List<News>>

    /**
     * This endpoint is shared with getWCTeamNews and is filtered by league_id here and by team_id
     * there.
     */
    @GET("wc/news")
    fun getWCLeagueNews(
        @Query("league_id") league_id: Int,
        @Query("limit") limit: Int,
        @Query("page") page: Long?
    ): Observable<List<News>>

    /**
     * Same path as getWCLeagueNews but filtered by team_id; a null page is omitted from the query.
     */
    @GET("wc/news")
    fun getWCTeamNews(
        @Query("team_id") team_id: Int,
        @Query("limit") limit: Int,
        @Query("page") page: Long?
    ): Observable<List<News>>

    /**
     * sport_name fills the path segment, so one method serves every sport; Retrofit URL-encodes
     * it.
     */
    @GET("{sport_name}/news")
    fun getSportLeagueNews(
        @Path("sport_name") sport_name: String,
        @Query("league_id") league_id: Int,
        @Query("limit") limit: Int,
        @Query("page") page: Long?
    ): Observable<List<News>>

    /**
     * teamType is sent as a free string; its accepted values are not checked here.
     */
    @GET("{sport_name}/news")
    fun getSportTeamTypeNews(
        @Path("sport_name") sport_name: String,
        @Query("teamType") teamType: String,
        @Query("limit") limit: Int,
        @Query("page") page: Long?
    ): Observable<List<News>>

    /**
     * Returns a single item rather than a list.
     */
    @GET("news/{news_id}")
    fun getNewsContent(@Path("news_id") news_id: Int): Observable<News>
}
