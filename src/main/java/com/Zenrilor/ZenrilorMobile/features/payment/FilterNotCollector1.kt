/*
 * Passes each upstream value to the wrapped collector unless it is a PaymentMethodState.Loading,
 * which is dropped.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import kotlinx.coroutines.flow.FlowCollector

internal class FilterNotCollector<T>(private val collector: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value !is ConfirmPaymentDetailsViewModel.PaymentMethodState.Loading)
            collector.emit(value)
    }
}
