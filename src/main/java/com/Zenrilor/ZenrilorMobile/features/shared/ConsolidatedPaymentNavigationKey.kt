/*
 * Parcelable Enro key that pushes a payment screen and expects a PaymentResultData back; every
 * field except guid and startingValue has a default.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest
import dev.enro.core.NavigationKey
import java.math.BigDecimal
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class ConsolidatedPaymentNavigationKey(
    val guid: String?,
    val startingValue: PaymentValue,
    val isSettleAllBalances: Boolean = false,
    val promotionKey: String? = null,
    val isRefund: Boolean = false,
    val expenseId: Long? = null,
    val paymentRequest: PaymentRequest? = null,
    val showHomeAsClose: Boolean = false,
) : NavigationKey.SupportsPush.WithResult<PaymentResultData> {

    /**
     * Recomputed from startingValue rather than parcelled; it is true only when the amount is
     * above zero, so 5.00 gives true and 0 gives false.
     */
    @IgnoredOnParcel
    val shouldSkipEditState = startingValue.amount > BigDecimal.ZERO
}
