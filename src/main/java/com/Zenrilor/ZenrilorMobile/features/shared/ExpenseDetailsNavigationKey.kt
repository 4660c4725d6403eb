/*
 * Enro navigation key for one expense's detail screen; it is parcelled with the back stack and
 * returns a Boolean result to the screen that pushed it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NotificationActionType
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Only expenseId and theme are required; every canLaunch flag defaults to true and the origin ids
 * to null.
 */
@Parcelize
data class ExpenseDetailsNavigationKey(
    val expenseId: Long,
    val theme: Int,
    val notificationAction: NotificationActionType? = null,
    val fromScreen: String = "RELATIONSHIP_DETAILS",
    val canLaunchTransactionDetails: Boolean = true,
    val canLaunchImportedTransactionDetails: Boolean = true,
    val launchedFromGroupId: Long? = null,
    val launchedFromFriendshipId: Long? = null,
    val canLaunchSimilarExpenses: Boolean = true
) : NavigationKey.SupportsPush.WithResult<Boolean>
