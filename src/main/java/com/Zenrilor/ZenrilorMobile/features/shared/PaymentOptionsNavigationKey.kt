/*
 * Enro key for a pushed screen that returns a PaymentOptionAction to its caller.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * guid may be null; both flags default to false.
 */
@Parcelize
data class PaymentOptionsNavigationKey(
    val guid: String?,
    val currentValue: PaymentValue,
    val isSettleAllBalances: Boolean = false,
    val showHomeAsClose: Boolean = false,
) : NavigationKey.SupportsPush.WithResult<PaymentOptionAction>
