/*
 * Parcelable record of a token id, active flag, type defaulting to "fcm" and channel-group
 * settings; Jackson maps the last two to snake_case keys.
 */
package com.Zenrilor.ZenrilorMobile.services

import android.os.Parcelable
import com.fasterxml.jackson.annotation.JsonProperty
import java.util.ArrayList
import kotlinx.parcelize.Parcelize

@Parcelize
data class Token(val id: String, val active: Boolean, @field:JsonProperty("token_type") val tokenType: String = "fcm", @field:JsonProperty("notification_channel_groups") val permissions: ArrayList<NotificationChannelGroupUserSettings>) : Parcelable {
}
