/*
 * A cold flow of amounts. Each collect subscribes to the upstream Boolean flow through a new
 * AmountCollector, so every amount is read at emission time.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.math.BigDecimal

class AmountFlow(
    private val upstream: Flow<Boolean>,
    private val viewModel: ConfirmPaymentDetailsViewModel,
): Flow<BigDecimal> {
    override suspend fun collect(collector: FlowCollector<BigDecimal>) {
        upstream.collect(AmountCollector(collector, viewModel))
    }
}
