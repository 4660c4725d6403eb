/*
 * Enro key that pushes a screen, which returns PaymentResultData, around an optional existing
 * PaymentValue.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Only guid and currentValue have no defaults, so callers must pass both, even as null.
 */
@Parcelize
data class RecordPaymentNavigationKey(
    val guid: String?,
    val currentValue: PaymentValue?,
    val expenseId: Long? = null,
    val paymentService: PaymentServiceValue? = null,
    val isSettleAllBalances: Boolean = false,
    val showHomeAsClose: Boolean = false
) : NavigationKey.SupportsPush.WithResult<PaymentResultData>
