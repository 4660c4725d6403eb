/*
 * Parcelable Enro navigation key, pushed to open one payment by id, that returns a Boolean to its
 * caller; the optional launch context fields default to null, and launching transaction details
 * defaults to allowed.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.navigation.NotificationActionType
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentDetailsNavigationKey(
    val paymentId: Long,
    val theme: Int,
    val notificationAction: NotificationActionType? = null,
    val canLaunchTransactionDetails: Boolean = true,
    val launchedFromGroupId: Long? = null,
    val launchedFromFriendshipId: Long? = null,
) : NavigationKey.SupportsPush.WithResult<Boolean>
