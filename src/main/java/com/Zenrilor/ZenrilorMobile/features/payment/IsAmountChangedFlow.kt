/*
 * Turns a PaymentValue flow into a Boolean flow that reports, per value, whether the amount has
 * moved away from the starting amount.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentValue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IsAmountChangedFlow(private val upstream: Flow<PaymentValue>, private val viewModel: ConfirmPaymentDetailsViewModel) : Flow<Boolean>  {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IsAmountChangedCollector(collector, viewModel))
    }
}
