package com.Zenrilor.ZenrilorMobile.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.util.Date

class ReadNotificationsViewModel : ViewModel() {
    /**
     * A pair containing the current read notification cache. It contains a list of notification IDs
     * that have been read, together with a cached read date.
     */
    var currentReadState: LiveData<Pair<Date, ArrayList<Long>>> = MutableLiveData()

    /**
     * Updates the current read state by adding a notification to the read notifications list.
     */
    fun addNotificationToReadList(notificationId: Long) {
        // Does nothing until a state has been set, so an ID added before
        // updateNotificationsReadState has ever run is dropped.
        if (currentReadState.value != null) {
            val currentReadList = currentReadState.value!!.second
            // Adds to the existing list in place, so the list inside the previous state object
            // changes too. Reassigning the state afterwards is what notifies observers.
            currentReadList.add(notificationId)
            updateNotificationsReadState(currentReadState.value!!.first, currentReadList)
        }
    }

    /**
     * Updates the current read state by replacing the cached read date.
     */
    fun updateCachedReadDate(date: Date) {
        // Does nothing when no state exists yet.
        if (currentReadState.value != null) {
            updateNotificationsReadState(date, currentReadState.value!!.second)
        }
    }

    /**
     * Updates the current read state by assigning new values to
     * the [date] and [readNotificationsList] variables. This will then update the value of
     * [currentReadState].
     */
    fun updateNotificationsReadState(date: Date, readNotificationsList: ArrayList<Long>) {
        val newState = Pair(date, readNotificationsList)
        (currentReadState as MutableLiveData).value = newState
    }
}
