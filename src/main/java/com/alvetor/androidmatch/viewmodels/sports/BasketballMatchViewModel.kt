/*
 * Holds the selected date for a basketball match screen, starting at the current time when the
 * ViewModel is created; postValue applies changes asynchronously.
 */
package com.alvetor.androidmatch.viewmodels.sports

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import java.util.Date

class BasketballMatchViewModel : ViewModel() {

    private var _selectedDateData = MutableLiveData<Date>(Date())
    val selectedDateData : LiveData<Date> = _selectedDateData

    fun setSelectedDate(value: Date){
        _selectedDateData.postValue(value)
    }
}
