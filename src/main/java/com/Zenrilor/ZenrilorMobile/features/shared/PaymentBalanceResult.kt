/*
 * Sealed, parcelable set of the two outcomes a balance chooser can return: a chosen payment value
 * with a settle-all flag, or MoreOptions.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class PaymentBalanceResult : Parcelable {
    @Parcelize
    data class Balance(
        val paymentValue: PaymentValue,
        val isSettleAllBalances: Boolean,
    ) : PaymentBalanceResult()

    @Parcelize
    data object MoreOptions : PaymentBalanceResult()
}
