/*
 * Parcelable Enro key that pushes expense details for one required expense id and returns a
 * Boolean result; the optional group or friendship ids record where it was opened from.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NotificationActionType
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class SABExpenseDetailsNavigationKey(
    val expenseId: Long,
    val notificationAction: NotificationActionType? = null,
    val fromScreen: String = "RELATIONSHIP_DETAILS",
    val launchedFromGroupId: Long? = null,
    val launchedFromFriendshipId: Long? = null
) : NavigationKey.SupportsPush.WithResult<Boolean>
