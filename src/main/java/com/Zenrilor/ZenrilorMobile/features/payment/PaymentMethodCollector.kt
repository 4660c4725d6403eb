/*
 * Enables the expense details date button only when a payment method other than cash is selected;
 * tapping it then opens the date alert.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import kotlinx.coroutines.flow.FlowCollector

internal class PaymentMethodCollector(
    private val screen: ConfirmPaymentDetailsScreen,
) : FlowCollector<ConfirmPaymentDetailsViewModel.PaymentMethodState> {
    override suspend fun emit(paymentMethodState: ConfirmPaymentDetailsViewModel.PaymentMethodState) {
        if (paymentMethodState is ConfirmPaymentDetailsViewModel.PaymentMethodState.Selected && paymentMethodState.currentSelection.paymentService != "cash") {
            screen.expenseDetails.setDateButtonCallback {
                screen.showDateAlert()
            }
        } else {
            // Covers both cash and any state that is not a selection.
            screen.expenseDetails.setDateButtonCallback(null)
        }
    }
}
