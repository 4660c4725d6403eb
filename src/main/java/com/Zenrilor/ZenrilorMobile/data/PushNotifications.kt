/*
 * Keeps one process-wide record of push notification ids, each with the time it was received,
 * whether that received time was already submitted, and when it was tapped. Callers add received
 * ids and mark taps, then read pending entries through the two getters, which format timestamps
 * with Utils.getServerTimeStringFromDate. After sending, they report the ids back: received
 * entries are flagged submitted so they are not returned again, while removal drops the whole
 * entry. All methods share one ConcurrentHashMap.
 */
package com.Zenrilor.ZenrilorMobile.data

import com.Zenrilor.ZenrilorMobile.web.Utils
import java.util.Date
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

object PushNotifications {
    const val key = "push_notifications"
    private val pushNotifications = ConcurrentHashMap<String, NotificationState>()

    fun addPushNotification(id: String, received: Date?) {
        // putIfAbsent keeps the first record for an id, so a repeated delivery neither resets its
        // received time nor clears a recorded tap.
        this.pushNotifications.putIfAbsent(id, NotificationState(received))
    }

    fun clear() {
        this.pushNotifications.clear()
    }

    fun getReceivedNotifications(): HashMap<String, HashMap<String, String>> {
        val result = HashMap<String, HashMap<String, String>>()
        for ((id, state) in this.pushNotifications) {
            // Skips entries already submitted, and entries created only by a tap, which have no
            // received time.
            if (!state.submitted && state.receivedTimeStamp != null) {
                val receivedStr = Utils.getServerTimeStringFromDate(state.receivedTimeStamp!!)
                result[id] = hashMapOf("received" to receivedStr)
            }
        }
        return result
    }

    fun getTappedNotifications(): HashMap<String, HashMap<String, String>> {
        val result = HashMap<String, HashMap<String, String>>()
        for ((id, state) in this.pushNotifications) {
            // Tapped entries are returned whether or not their received time was submitted, and
            // they keep being returned until removed.
            if (state.tappedTimeStamp != null) {
                val tappedStr = Utils.getServerTimeStringFromDate(state.tappedTimeStamp!!)
                result[id] = hashMapOf("tapped" to tappedStr)
            }
        }
        return result
    }

    fun removeSubmittedTappedNotifications(submittedNotifIds: Set<String>) {
        for (id in submittedNotifIds) {
            // Removal also discards any received time that was not yet submitted.
            this.pushNotifications.remove(id)
        }
    }

    fun setNotificationTapped(id: String, timeStamp: Date? = null) {
        // A tap for an unknown id creates an entry with no received time, so it shows up only in
        // getTappedNotifications.
        val notification = this.pushNotifications.getOrPut(id) { NotificationState(null) }
        // A null timeStamp stamps the tap with the current time.
        notification.tappedTimeStamp = timeStamp ?: Date()
    }

    fun setReceivedNotificationsSubmitted(submittedNotifIds: Set<String>) {
        // Ids that are not in the map are ignored, and no entry is created here.
        for ((id, state) in this.pushNotifications) {
            if (submittedNotifIds.contains(id)) {
                state.submitted = true
            }
        }
    }

    val size: Int
        get() = this.pushNotifications.size

    private class NotificationState(
        var receivedTimeStamp: Date?,
        var submitted: Boolean = false,
        var tappedTimeStamp: Date? = null
    )
}
