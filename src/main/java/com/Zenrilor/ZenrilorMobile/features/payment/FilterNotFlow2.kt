/*
 * Presents a PaymentMethodState flow with Loading states removed; upstream values pass through
 * FilterNotCollector2 on their way down.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilterNotFlow2(private val upstream: Flow<ConfirmPaymentDetailsViewModel.PaymentMethodState>) : Flow<ConfirmPaymentDetailsViewModel.PaymentMethodState> {
    override suspend fun collect(collector: FlowCollector<ConfirmPaymentDetailsViewModel.PaymentMethodState>) {
        // A fresh wrapping collector is built per collect call, so each collector filters
        // independently.
        upstream.collect(FilterNotCollector2(collector))
    }
}
