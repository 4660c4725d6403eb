package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * This navigation key lets us add a payment
 */
@Parcelize
data class AddPaymentNavigationKey(
    val guid: String?,
    val source: PaymentSource = PaymentSource.None,
    val showHomeAsClose: Boolean = false,
    val isRefund: Boolean = false
) : NavigationKey.SupportsPush.WithResult<PaymentResultData>
