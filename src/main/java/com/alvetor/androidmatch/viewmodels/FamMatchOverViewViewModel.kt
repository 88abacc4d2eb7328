/*
 * Fetches a match overview by id through the repository and republishes it as LiveData for
 * observers; the failure callback is empty, so an error leaves the last posted value in place.
 */
package com.alvetor.androidmatch.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.alvetor.androidmatch.models.MatchOverviewDTO
import com.alvetor.androidmatch.repository.FamOverviewRepository

class FamMatchOverViewViewModel : ViewModel() { private val famMatchOverViewRepository =
    FamOverviewRepository()

    private var _matchOverViewDto = MutableLiveData<MatchOverviewDTO>()
    var matchOverviewDTO: LiveData<MatchOverviewDTO> = _matchOverViewDto

    fun getFamMatchOverview(match_id: Int) {
        famMatchOverViewRepository.getMatchOverViewData(match_id, {
            // postValue can be called from any thread and hands the value to observers on the main
            // thread.
            _matchOverViewDto.postValue(it)
        }, { })
    }
}
