/*
 * Turns each Boolean from an upstream flow into an amount read from the payment view model and
 * emits it downstream.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import kotlinx.coroutines.flow.FlowCollector
import java.math.BigDecimal

class AmountCollector(
    private val downstream: FlowCollector<BigDecimal>,
    private val viewModel: ConfirmPaymentDetailsViewModel,
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        downstream.emit(
            if (value) {
                // When the flag is true and the starting amount is zero or negative, zero is
                // emitted. For example, a start of 0 with a current amount of 25 gives 0, while a
                // start of 10 gives 25.
                val initialValue = viewModel.navigation.key.startingValue.amount

                // use the current amount only when the payment started with a positive amount
                if (initialValue > BigDecimal.ZERO) {
                    viewModel.currentValueData.value.amount
                } else {
                    BigDecimal.ZERO
                }
            } else {
                // A false flag always passes the current amount through unchanged.
                viewModel.currentValueData.value.amount
            }
        )
    }
}
