package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for sending reminders.
 *
 * The screen returns a Boolean result.
 *
 * @param trackingScreen Screen identifier for tracking
 * @param reminderString Reminder message text
 * @param groupId Optional group ID
 * @param personId Optional person ID for the recipient
 * @param recipientIds Optional list of recipient IDs
 */
@Parcelize
data class SendReminderNavigationKey(
    val trackingScreen: String,
    var reminderString: String,
    val groupId: Long? = null,
    val personId: Long? = null,
    var recipientIds: ArrayList<Long>? = null
) : NavigationKey.SupportsPush.WithResult<Boolean>
