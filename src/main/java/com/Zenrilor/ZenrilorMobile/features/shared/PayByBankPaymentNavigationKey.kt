/*
 * Enro navigation key for a pay-by-bank payment, pushed to get back a PaymentResultData.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so every field needs a type Parcelize can write.
 */
@Parcelize
data class PayByBankPaymentNavigationKey(
    val guid: String?,
    val startingValue: PaymentValue,
    val paymentService: PaymentServiceValue,
    val isSettleAllBalances: Boolean = false,
    val shouldSkipEditState: Boolean = true,
) : Parcelable, NavigationKey.SupportsPush.WithResult<PaymentResultData>
