/*
 * Handles the confirm button of the cancel-payment dialog. It logs the confirmation event, then
 * cancels the payment using the confirmation code from the precondition response.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.Zenrilor.ZenrilorMobile.web.ModernCoreApi
import com.afollestad.materialdialogs.MaterialDialog

class CancelPaymentConfirmedCallback(
    val fragment: PaymentDetailsFragment,
    val result: ModernCoreApi.ApiResponse
) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        fragment.logEvent(TrackingEvent("P2P: payment cancelation confirmed"))

        // Only a Precondition result works here; any other ApiResponse subtype throws
        // ClassCastException, after the event has already been logged.
        fragment.performCancelPayment(
            (this.result as ModernCoreApi.ApiResponse.Precondition).preconditionData.confirmationCode
        )
    }
}
