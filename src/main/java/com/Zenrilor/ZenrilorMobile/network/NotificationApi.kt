/*
 * Fetches a user's notifications from the core web API, maps each Jackson-bound
 * NotificationResponse into a NotificationModel, and writes a read date back to the user record.
 * Its suspend methods serve the NotificationRemoteDataSource contract. A failed fetch is logged to
 * the crash reporter and returns null. The nested source is converted through the toSource
 * extension.
 */
package com.Zenrilor.ZenrilorMobile.network

import com.Zenrilor.ZenrilorMobile.crash.CrashReporter
import com.Zenrilor.ZenrilorMobile.model.NotificationModel
import com.Zenrilor.ZenrilorMobile.repository.notification.NotificationRemoteDataSource
import com.Zenrilor.ZenrilorMobile.web.CoreApi
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.Date
import javax.inject.Inject

class NotificationApi @Inject constructor(
    private val coreApi: CoreApi,
    private val crashReporter: CrashReporter
) : NotificationRemoteDataSource {

    data class NotificationResponse(
        @JsonProperty("id") val id: Long,
        @JsonProperty("type") val type: Int,
        @JsonProperty("created_at") val createdAt: Date,
        @JsonProperty("created_by") val createdBy: Long?,
        @JsonProperty("source") val source: SourceResponse?,
        @JsonProperty("image_url") val imageUrl: String,
        @JsonProperty("content") val content: String,
        @JsonProperty("image_shape") val imageShape: String?,
        @JsonProperty("created_at_hidden") val createdAtHidden: Boolean?,
        @JsonProperty("created_by_hidden") val createdByHidden: Boolean?,
        @JsonProperty("via") val via: String?,
        @JsonProperty("applink") val applink: String?
    ) {
        /**
         * The two hidden flags become false when the JSON omitted them; a missing source stays
         * null.
         */
        fun toNotificationModel(): NotificationModel {
            return NotificationModel(
                id,
                type,
                createdAt,
                createdBy,
                source?.toSource(),
                content,
                imageUrl,
                NotificationModel.ImageShape.fromString(imageShape),
                createdAtHidden ?: false,
                createdByHidden ?: false,
                via,
                applink
            )
        }
    }

    data class SourceResponse(
        @JsonProperty("type") val type: String,
        @JsonProperty("id") val id: Long?,
        @JsonProperty("url") val url: String?
    )

    @Deprecated("Only for use immediately after initial login")
    override suspend fun loadInitialNotifications(): List<NotificationModel>? {
        return when (val response = coreApi.getNotifications(0)) {
            is CoreApi.ApiResponse.Success -> {
                // as? yields null when the key is absent or the value is not a List; because of
                // erasure, the element type is not checked here.
                @Suppress("UNCHECKED_CAST")
                (response.responseData["notifications"] as? List<NotificationResponse>)?.map { it.toNotificationModel() }
            }
            is CoreApi.ApiResponse.Failure -> {
                // Returning null instead of an empty list lets callers tell a failed request from
                // having no notifications.
                crashReporter.log("Failed to load notifications for some reason")
                null
            }
        }
    }

    override suspend fun updateNotificationsReadDateToMatchLocalCachedValue(
        currentUserServiceId: Long,
        date: Date
    ) {
        // Sends only the notifications_read field, with the caller's date as given.
        coreApi.updateUser(currentUserServiceId, mapOf("notifications_read" to date))
    }
}
