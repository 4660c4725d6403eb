/*
 * Models the four actions a payment request entry can lead to as a sealed hierarchy, so a when
 * over it can cover every case without an else branch.
 */
package com.Zenrilor.ZenrilorMobile.features.payment.paymentrequests

import com.Zenrilor.ZenrilorMobile.data.StandardPaymentData

sealed class PaymentRequestActionItem {
    /**
     * This case is a single object and carries no data.
     */
    data object ManageRequests : PaymentRequestActionItem()

    data class ViewActiveRequest(
        val data: PaymentRequest
    ) : PaymentRequestActionItem()

    /**
     * requestStatus is nullable, unlike requestType.
     */
    data class SendRequest(
        val data: StandardPaymentData,
        val requestType: String,
        val requestStatus: String?
    ) : PaymentRequestActionItem()

    /**
     * Pairs the payment data with the dialog to show.
     */
    data class ShowAlert(
        val data: StandardPaymentData,
        val halfSheetDialogInfo: HalfSheetAlertDialogInfo
    ) : PaymentRequestActionItem()
}
