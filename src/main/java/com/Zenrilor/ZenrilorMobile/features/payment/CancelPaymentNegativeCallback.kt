/*
 * Works as a function taking the MaterialDialog: it logs a payment-cancelation-dismissed tracking
 * event through the fragment, then dismisses that dialog.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.tracking.TrackingEvent
import com.afollestad.materialdialogs.MaterialDialog

class CancelPaymentNegativeCallback internal constructor(private val fragment: PaymentDetailsFragment) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        fragment.logEvent(TrackingEvent("P2P: payment cancelation dismissed"))
        dialog.dismiss()
    }
}
