/*
 * Parcelable payment-flow data modelled as a sealed hierarchy; its one variant can build a
 * pushable navigation key for the consolidated payment screen, which returns PaymentResultData.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests.PaymentRequest
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class DefaultFlowData : Parcelable {
    @Parcelize
    data class SWPDefaultFlowData(
        val paymentRequest: PaymentRequest? = null,
        val paymentValue: PaymentValue,
        val paymentServiceValue: PaymentServiceValue,
        val isSettleAllBalances: Boolean = false,
        val shouldSkipEditState: Boolean = true,
        val promotionKey: String? = null,
    ) : DefaultFlowData() {
        /**
         * Only guid, paymentValue and paymentRequest are forwarded, with literal false and null
         * filling the third and fourth positional arguments; paymentServiceValue,
         * isSettleAllBalances, shouldSkipEditState and promotionKey are not passed on.
         */
        fun toNavigationKey(guid: String?): NavigationKey.SupportsPush.WithResult<PaymentResultData> =
            ConsolidatedPaymentNavigationKey(
                guid,
                paymentValue,
                false,
                null,
                paymentRequest = paymentRequest,
            )
    }
}
