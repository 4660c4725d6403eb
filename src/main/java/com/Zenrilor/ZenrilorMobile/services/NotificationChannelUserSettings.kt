/*
 * A parcelable record of one notification channel's user settings. The JsonProperty annotations on
 * the backing fields give Jackson snake_case names for four of the settings, while id, enabled and
 * importance keep their property names.
 */
package com.Zenrilor.ZenrilorMobile.services

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class NotificationChannelUserSettings(
    val id: String,
    val enabled: Boolean,
    @field:JsonProperty(value = "notification_vibrate") val notificationVibrate: Boolean,
    @field:JsonProperty(value = "notification_lights") val notificationLights: Boolean,
    @field:JsonProperty(value = "show_badge") val showBadge: Boolean,
    val importance: String,
    @field:JsonProperty(value = "lock_screen_visibility") val lockScreenVisibility: String
) : Parcelable
