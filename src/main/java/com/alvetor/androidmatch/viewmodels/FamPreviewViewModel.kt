/*
 * Loads a match preview by id and tracks a loading flag alongside it, both exposed as read-only
 * LiveData through getter methods. The flag is posted true before the request and false on either
 * outcome, so observers can hide a progress indicator whether the call succeeds or fails.
 */
package com.alvetor.androidmatch.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvetor.androidmatch.models.MatchPreviewDTO
import com.alvetor.androidmatch.repository.FamPreviewRepository

class FamPreviewViewModel : ViewModel() {

    private var famPreviewRepository = FamPreviewRepository()

    private  var _matchPreviewData = MutableLiveData<MatchPreviewDTO>()
    private  val matchPreviewData : LiveData<MatchPreviewDTO> = _matchPreviewData

    private  var _loadingState = MutableLiveData<Boolean>()
    private  val loadingState : LiveData<Boolean> = _loadingState

     /**
      * Overloaded with getMatchPreviewData(Int): this form returns the stream to observe, the
      * other starts a fetch.
      */
     fun getMatchPreviewData() : LiveData<MatchPreviewDTO> {
       return matchPreviewData
     }

     fun getLoadingState(): LiveData<Boolean> {
         return loadingState
     }

    fun getMatchPreviewData(match_id : Int) {
        _loadingState.postValue(true)
        famPreviewRepository.getMatchPreviewData(match_id, {
            // The data is posted before the flag is cleared, so the preview is set when loading
            // reads false.
            _matchPreviewData.postValue(it)
            _loadingState.postValue(false)
        },
            {
                // On failure only the flag is reset; any preview posted earlier stays.
                _loadingState.postValue(false)
            }
        )
    }


}
