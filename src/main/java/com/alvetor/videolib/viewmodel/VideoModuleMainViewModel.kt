/*
 * Holds the state of a video browsing screen and loads three paged lists from VideoRepository:
 * videos, matches and events. Each request method first checks the shared request state and the
 * configured league. It then picks one repository call from the sport name and the league's team
 * type. Success handlers append the new page to a copy of the list and post it. Every handler also
 * returns the shared state to IDLE, and a failure steps that list's page counter back. UI state
 * and the selected video are plain LiveData values that the screen sets through setters.
 */
package com.alvetor.videolib.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvetor.videolib.api.VideoRepository
import com.alvetor.videolib.model.Event
import com.alvetor.videolib.model.Match
import com.alvetor.videolib.model.SocialRequestState
import com.alvetor.videolib.model.UIState
import com.alvetor.videolib.model.Video
import com.alvetor.videolib.model.VideoModuleConfiguration

/**
 * Being an androidx ViewModel, one instance outlives configuration changes, so the lists and page
 * counters persist across screen rotation.
 */
class VideoModuleMainViewModel: ViewModel() {
    /**
     * Read on every request rather than copied, so changes take effect on the next call. When
     * config or its leagueId is null, all three request methods return before touching the state
     * or the counters.
     */
    var config: VideoModuleConfiguration? = null
    /**
     * The last page asked for of the video list; matchPage and eventPage count the match and event
     * lists' pages. Each request advances its list's counter by one, and a failed request rolls it
     * back, so that its page is asked for again.
     */
    private var page = 0
    private var matchPage = 0
    private var eventPage = 0
    /**
     * One repository per view model; every network call in this class goes through it.
     */
    private val mainRepository = VideoRepository()
    /**
     * Page size sent with every list request, so each successful page adds at most this many
     * items, assuming the server honours it.
     */
    private val limit = 15

    /**
     * A single state shared by the video, match and event requests. While any one of them is
     * REQUESTING, calls for the other two are skipped as well.
     */
    private val _requestStateData = MutableLiveData<SocialRequestState>(SocialRequestState.IDLE)
    val requestState: LiveData<SocialRequestState> = _requestStateData

    /**
     * Each list starts empty and is only ever replaced by a new ArrayList holding the old items
     * plus the new page. It is never mutated in place.
     */
    private val _videoListData = MutableLiveData<ArrayList<Video>>(arrayListOf())
    val videoListData : LiveData<ArrayList<Video>> = _videoListData
    private val _matchListData = MutableLiveData<ArrayList<Match>>(arrayListOf())
    val matchListData : LiveData<ArrayList<Match>> = _matchListData
    private val _eventListData = MutableLiveData<ArrayList<Event>>(arrayListOf())
    val eventListData : LiveData<ArrayList<Event>> = _eventListData



    /**
     * Starts on LIST and changes only through setCurrentUIState.
     */
    private val _uiStateData = MutableLiveData<UIState>(UIState.LIST)
    val uiState: LiveData<UIState> = _uiStateData

    private var _selectedVideoData = MutableLiveData<Video>()
    /**
     * Exposes the same object as the private field with a mutable type, so callers can also set
     * the selected video directly.
     */
    val selectedVideoData: MutableLiveData<Video> = _selectedVideoData



    /**
     * Chooses one endpoint in this order. For sport "wc" with team type "Latest", it calls
     * getLatestVideos. For "wc" with "WC Classics", it calls getWcClassicsVideos. Any other
     * team-type league uses getVideosOfTeam with the team type as its league id. Everything else
     * uses getVideos with the configured league id, user, search and sort, and missing values
     * become empty strings.
     */
    fun requestNextPage() {
        // The callers run on the main thread: the state is set at once, so a second call made
        // before the answer comes is skipped.
        if(requestState.value == SocialRequestState.REQUESTING) {
            println("Requesting next page already. Skip...")
            return
        }
        // The safe call makes this check cover a null config as well as a null leagueId.
        if(config?.leagueId == null) {
            println("League ID is null. Skip...")
            return
        }
        _requestStateData.value = SocialRequestState.REQUESTING
        // The counter is advanced here, before any branch. From 0, the first call sends skip 1 and
        // the second sends skip 2. If the second fails, page drops back to 1, so the next call
        // asks for 2 again.
        println("MainViewModel.requestNextPage: ${++page}")
        // Team-type leagues are loaded by their team type instead of the league id
        if(config?.league != null && config?.league?.isTeamTypeLeague() == true
            && (config?.league?.teamType != null && config?.league?.teamType != "") ) {
            if( config?.sportName == "wc" && config?.league?.teamType == "Latest") {
                if(config?.league == null || config?.league?.teamType == null) {
                    return
                }
                // The success handler copies the current list, appends the new page and posts the
                // copy, so observers receive a new list instance. On failure the state returns to
                // IDLE, the counter goes back and nothing is appended.
                mainRepository.getLatestVideos(
                        sportType = config?.sportName ?: "",
                        skip = page,
                        limit = limit,
                        success = { videoDTOList: List<Video> ->
                            _requestStateData.postValue(SocialRequestState.IDLE)
                            val newList = arrayListOf<Video>()
                            _videoListData.value?.let(newList::addAll)
                            newList.addAll(videoDTOList)
                            _videoListData.postValue(newList)
                        },
                        failure = {
                            println("Failed to get videos")
                            page--
                            _requestStateData.postValue(SocialRequestState.IDLE)
                        }
                )
                return
            }

            // Sends the league's leagueId converted with toString as the league name, together
            // with the sport name and paging values only.
            if( config?.sportName == "wc" && config?.league?.teamType == "WC Classics") {
                if(config?.league == null || config?.league?.teamType == null) {
                    return
                }
                mainRepository.getWcClassicsVideos(
                        sportType = config?.sportName ?: "",
                        leagueName = config?.league?.leagueId.toString(),
                        skip = page,
                        limit = limit,
                        success = { videoDTOList: List<Video> ->
                            _requestStateData.postValue(SocialRequestState.IDLE)
                            val newList = arrayListOf<Video>()
                            _videoListData.value?.let(newList::addAll)
                            newList.addAll(videoDTOList)
                            _videoListData.postValue(newList)
                        },
                        failure = {
                            println("Failed to get videos")
                            page--
                            _requestStateData.postValue(SocialRequestState.IDLE)
                        }
                )
                return
            }

            // The outer condition already ensured teamType is non-null and non-empty. These lets
            // therefore only unwrap the values for the call.
            config?.league?.let { league ->
                league.teamType?.let { teamType ->
                    mainRepository.getVideosOfTeam(
                        userId = config?.userId ?: "",
                        leagueId = teamType,
                        sportType = config?.sportName ?: "",
                        skip = page,
                        limit = limit,
                        search = config?.searchString ?: "",
                        sortBy = config?.sortBy ?: "",
                        success = { videoDTOList: List<Video> ->
                            _requestStateData.postValue(SocialRequestState.IDLE)

                            val newList = arrayListOf<Video>()
                            _videoListData.value?.let(newList::addAll)
                            newList.addAll(videoDTOList)
                            _videoListData.postValue(newList)
                        },
                        failure = {
                            println("Failed to get videos")
                            page--
                            _requestStateData.postValue(SocialRequestState.IDLE)
                        }
                    )
                }
            }
            return
        }

        // Reached only when the league is missing, is not a team-type league or has an empty team
        // type.
        mainRepository.getVideos(
            userId = config?.userId ?: "",
            leagueId = config?.leagueId ?: "",
            sportType = config?.sportName ?: "",
            skip = page,
            limit = limit,
            search = config?.searchString ?: "",
            sortBy = config?.sortBy ?: "",
            success = { videoDTOList: List<Video> ->
                _requestStateData.postValue(SocialRequestState.IDLE)

                val newList = arrayListOf<Video>()
                _videoListData.value?.let(newList::addAll)
                newList.addAll(videoDTOList)
                _videoListData.postValue(newList)
            },
            failure = {
                println("Failed to get videos")
                page--
                _requestStateData.postValue(SocialRequestState.IDLE)
            }
        )
    }

    /**
     * Only sport "wc" with team type "Highlights" fills the match list and advances matchPage.
     * Other team-type leagues load a page into the video list and advance page, the same counter
     * requestNextPage uses. Non-team-type leagues request nothing.
     */
    fun requestNextMatchPage() {
        if(requestState.value == SocialRequestState.REQUESTING) {
            println("Requesting next page already. Skip...")
            return
        }
        if(config?.leagueId == null) {
            println("League ID is null. Skip...")
            return
        }
        _requestStateData.value = SocialRequestState.REQUESTING
        println("MainViewModel.requestNextMatchPage")
        if(config?.league != null && config?.league?.isTeamTypeLeague() == true
                && (config?.league?.teamType != null && config?.league?.teamType != "")) {
            if(config?.sportName == "wc" && config?.league?.teamType == "Highlights") {
                if(config?.league?.teamType == null) {
                    return
                }


                mainRepository.getHeighlightVideos(
                        sportType = config?.sportName ?: "",
                        skip = ++matchPage,
                        limit = limit,
                        success = { matchDTOList: List<Match> ->
                            _requestStateData.postValue(SocialRequestState.IDLE)

                            val newList = arrayListOf<Match>()
                            _matchListData.value?.let(newList::addAll)
                            newList.addAll(matchDTOList)
                            _matchListData.postValue(newList)
                        },
                        failure = {
                            println("Failed to get videos")
                            matchPage--
                            _requestStateData.postValue(SocialRequestState.IDLE)
                        }
                )
                return
            }
            // This path appends to the video list and moves page, not matchPage. A later
            // requestNextPage call therefore continues after the page fetched here.
            config?.league?.let { league ->
                league.teamType?.let { teamType ->
                    mainRepository.getVideosOfTeam(
                        userId = config?.userId ?: "",
                        leagueId = teamType,
                        sportType = config?.sportName ?: "",
                        skip = ++page,
                        limit = limit,
                        search = config?.searchString ?: "",
                        sortBy = config?.sortBy ?: "",
                        success = { videoDTOList: List<Video> ->
                            _requestStateData.postValue(SocialRequestState.IDLE)

                            val newList = arrayListOf<Video>()
                            _videoListData.value?.let(newList::addAll)
                            newList.addAll(videoDTOList)
                            _videoListData.postValue(newList)
                        },
                        failure = {
                            println("Failed to get videos")
                            page--
                            _requestStateData.postValue(SocialRequestState.IDLE)
                        }
                    )
                }
            }
        } else {
            // Nothing is asked for: the state goes back to IDLE.
            _requestStateData.value = SocialRequestState.IDLE
        }

    }

    /**
     * Mirrors requestNextMatchPage. Sport "wc" with team type "Goals" fills the event list through
     * eventPage. Other team-type leagues add a video page through page, and non-team-type leagues
     * request nothing.
     */
    fun requestNextEventPage() {
        if(requestState.value == SocialRequestState.REQUESTING) {
            println("Requesting next page already. Skip...")
            return
        }
        if(config?.leagueId == null) {
            println("League ID is null. Skip...")
            return
        }
        _requestStateData.value = SocialRequestState.REQUESTING
        println("MainViewModel.requestNextEventPage")
        if(config?.league != null && config?.league?.isTeamTypeLeague() == true
                && (config?.league?.teamType != null && config?.league?.teamType != "")) {
            if(config?.sportName == "wc" && config?.league?.teamType == "Goals") {
                if(config?.league?.teamType == null) {
                    return
                }

                mainRepository.getGoalsVideos(
                        sportType = config?.sportName ?: "",
                        skip = ++eventPage,
                        limit = limit,
                        success = { eventDTOList: List<Event> ->
                            _requestStateData.postValue(SocialRequestState.IDLE)

                            val newList = arrayListOf<Event>()
                            _eventListData.value?.let(newList::addAll)
                            newList.addAll(eventDTOList)
                            _eventListData.postValue(newList)
                        },
                        failure = {
                            println("Failed to get videos")
                            eventPage--
                            _requestStateData.postValue(SocialRequestState.IDLE)
                        }
                )
                return
            }
            // As in requestNextMatchPage, this fills the video list and shares page with
            // requestNextPage.
            config?.league?.let { league ->
                league.teamType?.let { teamType ->
                    mainRepository.getVideosOfTeam(
                        userId = config?.userId ?: "",
                        leagueId = teamType,
                        sportType = config?.sportName ?: "",
                        skip = ++page,
                        limit = limit,
                        search = config?.searchString ?: "",
                        sortBy = config?.sortBy ?: "",
                        success = { videoDTOList: List<Video> ->
                            _requestStateData.postValue(SocialRequestState.IDLE)

                            val newList = arrayListOf<Video>()
                            _videoListData.value?.let(newList::addAll)
                            newList.addAll(videoDTOList)
                            _videoListData.postValue(newList)
                        },
                        failure = {
                            println("Failed to get videos")
                            page--
                            _requestStateData.postValue(SocialRequestState.IDLE)
                        }
                    )
                }
            }
        } else {
            // Nothing is asked for: the state goes back to IDLE.
            _requestStateData.value = SocialRequestState.IDLE
        }

    }

    /**
     * postValue delivers the state on a later main-thread pass. Reading uiState.value right after
     * this call may still return the previous state.
     */
    fun setCurrentUIState(value: UIState) {
        _uiStateData.postValue(value)

    }

    /**
     * Posted like the UI state, so observers see the selection only after the next main-thread
     * dispatch.
     */
    fun setSelectedVideo(value: Video) {
        _selectedVideoData.postValue(value)
    }

    /**
     * Only a success handler is given. On success, onSuccess receives the same Video object passed
     * in, unchanged by this method.
     */
    fun likeVideo(videoDTO: Video, onSuccess: (Video) -> Unit) {
        mainRepository.likeVideo(
            sportType = config?.sportName ?: "",
            userId = config?.userId ?: "",
            videoId = videoDTO.id,
            success = { onSuccess(videoDTO) }
        )
    }

    /**
     * Works like likeVideo, with the same arguments taken from config and the video's id.
     * onSuccess is handed back the original Video.
     */
    fun dislikeVideo(videoDTO: Video, onSuccess: (Video) -> Unit) {
        mainRepository.dislikeVideo(
            sportType = config?.sportName ?: "",
            userId = config?.userId ?: "",
            videoId = videoDTO.id,
            success = { onSuccess(videoDTO) }
        )
    }

}
