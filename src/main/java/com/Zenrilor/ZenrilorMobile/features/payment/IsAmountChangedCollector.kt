/*
 * Maps each PaymentValue to a Boolean telling whether its amount differs from the starting amount
 * in the view model's navigation key.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.shared.ConsolidatedPaymentNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue

import kotlinx.coroutines.flow.FlowCollector

internal class IsAmountChangedCollector(private val collector: FlowCollector<Boolean>, private val viewModel: ConfirmPaymentDetailsViewModel) : FlowCollector<PaymentValue> {
    override suspend fun emit(paymentValue: PaymentValue) {
        // The key is read again on every emission, not cached; an amount equal to the starting
        // amount emits false, anything else emits true.
        collector.emit(paymentValue.amount != (viewModel.navigation.key as ConsolidatedPaymentNavigationKey).startingValue.amount)
    }
}
