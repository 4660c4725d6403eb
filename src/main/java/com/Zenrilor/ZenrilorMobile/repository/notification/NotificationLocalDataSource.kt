/*
 * Declares the local notification source: a live list, a limited snapshot, and flows filtered by
 * user and read date.
 */
package com.Zenrilor.ZenrilorMobile.repository.notification

import com.Zenrilor.ZenrilorMobile.model.NotificationModel
import java.util.Date
import kotlinx.coroutines.flow.StateFlow

interface NotificationLocalDataSource {
    val notifications: StateFlow<List<NotificationModel>>

    fun getNotifications(limit: Int): List<NotificationModel>

    fun recentNotifications(
        serverUserId: Long?,
        lastReadDate: Date,
        minimum: Int,
    ): StateFlow<List<NotificationModel>>

    fun hasUnreadNotificationsForUser(
        serverUserId: Long?,
        lastReadDate: Date,
    ): StateFlow<Boolean>

    /**
     * The repository compares this with its read date to decide whether marking notifications read
     * changes anything.
     */
    val mostRecentNotificationCreationDate: Date?

    val largestNotificationId: Long
}
