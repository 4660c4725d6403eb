/*
 * Parcelable Enro navigation key that can be pushed onto the back stack and hands a
 * PaymentBalanceResult back to its caller.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentBalanceChooserNavigationKey(
    val guid: String?,

    val localFriendId: Long? = null,
    val groupId: Long? = null,
    val showHomeAsClose: Boolean = false
) : NavigationKey.SupportsPush.WithResult<PaymentBalanceResult>
