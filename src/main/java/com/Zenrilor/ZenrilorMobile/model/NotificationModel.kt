/*
 * Models a parcelable notification and converts raw backend source fields into a typed navigation
 * source. Source.fromData maps a type name, URL and id to a Source subclass, and rawType maps a
 * subclass back to that name. fromNotifInfo feeds fromData from NotificationInfo.
 * appendEventAttributes copies the source's ids, and for payment requests a value taken from the
 * app link, onto a tracking event.
 */
package com.Zenrilor.ZenrilorMobile.model

import android.net.Uri
import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.data.NotificationInfo
import com.Zenrilor.ZenrilorMobile.data.NotificationType
import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Represents the data required for a notification.
 * [type] Backend notification type
 * [content] Unprocessed text
 * [imageShape] Shape of the photo
 * [source] Additional data for the navigation
 */
@Parcelize
data class NotificationModel(
    val id: Long,
    val type: Int,
    val createdAt: Date,
    val createdBy: Long?,
    val source: Source?,
    val content: String,
    val imageURL: String?,
    val imageShape: ImageShape?,
    val createdAtHidden: Boolean,
    val createdByHidden: Boolean,
    val via: String?,
    val appLink: String?
) : Parcelable {

    sealed class Source : Parcelable {
        @Parcelize data class Group(val id: Long) : Source()
        @Parcelize data class Expense(val id: Long) : Source()
        @Parcelize data class Friendship(val id: Long) : Source()
        @Parcelize data class Url(val url: String, val groupId: Long?, val authenticated: Boolean) : Source()
        @Parcelize data class Unprocessed(val name: String, val url: String?, val id: Long?) : Source()

        /**
         * Inverts fromData's names: an authenticated Url yields "UrlWithAuth", and Unprocessed
         * returns the name it stored, so an unknown type name survives a round trip.
         */
        val rawType: String
            get() = when (this) {
                is Group -> "Group"
                is Expense -> "Expense"
                is Friendship -> "Friendship"
                is Url -> if (authenticated) "UrlWithAuth" else "Url"
                is Unprocessed -> name
            }

        companion object {
            @Deprecated("We should be able to move to navigation requests for all notification info cases")
            fun fromNotifInfo(notificationInfo: NotificationInfo): Source? {
                val sourceType = notificationInfo.sourceType
                val sourceUrl = notificationInfo.sourceUrl
                val tag = notificationInfo.tag
                // A tag that does not parse as a Long, such as "abc", becomes null, so Group,
                // Expense and Friendship sources then resolve to no source at all.
                val tagId = tag?.toLongOrNull()

                return fromData(sourceType, sourceUrl, tagId)
            }

            fun fromData(name: String?, url: String?, id: Long?): Source? {
                // Known names require their key field, so "Group" with a null id returns null
                // instead of falling through to Unprocessed; an unrecognised name such as "Invite"
                // keeps all three raw values in Unprocessed.
                return when (name) {
                    "Group" -> id?.let(::Group)
                    "Expense" -> id?.let(::Expense)
                    "Friendship" -> id?.let(::Friendship)
                    "Url" -> url?.let { Url(it, id, false) }
                    "UrlWithAuth" -> url?.let { Url(it, id, true) }
                    null -> null
                    else -> Unprocessed(name, url, id)
                }
            }
        }
    }

    /**
     * Shape of the notification image; unknown raw values fall back to a square
     */
    @Parcelize
    enum class ImageShape(val rawShape: String) : Parcelable {
        Square("square"),
        Circle("circle"),
        RoundedSquare("rounded_square");

        companion object {
            fun fromString(rawShape: String?): ImageShape {
                // A null or unrecognised value, such as "hexagon", falls back to Square.
                return values().find { it.rawShape == rawShape } ?: Square
            }
        }
    }

    /**
     * Appends event params based on context
     */
    fun appendEventAttributes(event: TrackingEvent): TrackingEvent {
        // The smart casts work because source is a val; an Unprocessed source, or a Url without
        // groupId, adds no id.
        when (source) {
            is Source.Expense -> event.setExpenseId(source.id)
            is Source.Group -> event.setGroupId(source.id)
            is Source.Url -> if (source.groupId != null) event.setGroupId(source.groupId)
            is Source.Friendship -> event.setFriendId(source.id)
            else -> Unit
        }

        if (type == NotificationType.PAYMENT_REQUEST_CREATED.value) {
            // Uses the last path segment of the app link, so a link ending in "/pay/sms" sets
            // shared-via to "sms".
            appLink
                ?.let { Uri.parse(it) }
                ?.pathSegments
                ?.let { event.setSharedVia(it[it.size - 1]) }
        }

        // The notification id and its mapped type are set on every event, after the
        // source-specific parameters.
        return event
            .setNotificationId(id)
            .setNotificationType(NotificationType.fromInt(type))
    }
}
