/*
 * A parcelable record of one notification channel group's id, its blocked flag and the user
 * settings of its channels.
 */
package com.Zenrilor.ZenrilorMobile.services

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NotificationChannelGroupUserSettings(
    val id: String,
    val blocked: Boolean,
    val channels: ArrayList<NotificationChannelUserSettings>
) : Parcelable
