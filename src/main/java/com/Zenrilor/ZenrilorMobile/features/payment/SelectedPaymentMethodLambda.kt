/*
 * Wraps a payment method and its eligibility flag in a view model LoadTrigger and does nothing
 * else.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.model.PaymentMethod

class SelectedPaymentMethodLambda {

    suspend operator fun invoke(paymentMethodState: PaymentMethod?,
                                isEligibleForPayment: Boolean): ConfirmPaymentDetailsViewModel.LoadTrigger {
        return ConfirmPaymentDetailsViewModel.LoadTrigger(paymentMethodState, isEligibleForPayment)
    }
}
