/*
 * Declares the server calls for notifications: fetching the first batch, which may be null, and
 * sending a user's read date.
 */
package com.Zenrilor.ZenrilorMobile.repository.notification

import com.Zenrilor.ZenrilorMobile.model.NotificationModel
import java.util.Date

interface NotificationRemoteDataSource {
    suspend fun loadInitialNotifications(): List<NotificationModel>?

    suspend fun updateNotificationsReadDateToMatchLocalCachedValue(
        currentUserServiceId: Long,
        date: Date,
    )
}
