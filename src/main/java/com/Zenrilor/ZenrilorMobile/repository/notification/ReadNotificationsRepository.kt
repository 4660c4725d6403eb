/*
 * Tracks ids of notifications marked read, published as a StateFlow of lists.
 */
package com.Zenrilor.ZenrilorMobile.repository.notification

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class ReadNotificationsRepository @Inject constructor() {
    private var _readNotifications: MutableStateFlow<ArrayList<Long>> = MutableStateFlow(arrayListOf())
    var readNotifications: StateFlow<List<Long>> = _readNotifications

    fun addNotificationToReadList(notificationId: Long) {
        // Copying gives the StateFlow an unequal new list, so it emits. Duplicate ids are kept.
        val tmp = ArrayList(_readNotifications.value)
        tmp.add(notificationId)
        _readNotifications.value = tmp
    }
}
