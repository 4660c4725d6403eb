/*
 * Enro navigation key for sending a payment, returning a PaymentResultData; it adds promotion,
 * default-flow and refund options to the pay-by-bank key's fields.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Each added field needs a type Parcelize can write.
 */
@Parcelize
data class SendPaymentNavigationKey(
    val guid: String?,
    val startingValue: PaymentValue,
    val paymentService: PaymentServiceValue,
    val isSettleAllBalances: Boolean = false,
    val shouldSkipEditState: Boolean = true,
    val promotionKey: String? = null,
    val isDefaultFlow: Boolean = false,
    val isRefund: Boolean = false,
) : Parcelable, NavigationKey.SupportsPush.WithResult<PaymentResultData>
