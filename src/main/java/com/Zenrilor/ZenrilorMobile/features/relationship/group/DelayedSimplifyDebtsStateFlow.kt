/*
 * Waits 1,000 ms before passing on non-loading simplify-debts states, while loading states pass
 * straight through. Because the wait runs inside emit, upstream collection is held until the value
 * is delivered, so states keep their order.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds back every state that is not loading for one second before passing it on.
 */
private class DelayedSimplifyDebtsStateFlow(
    private val upstream: Flow<SimplifyDebtsState>,
) : Flow<SimplifyDebtsState> {
    override suspend fun collect(collector: FlowCollector<SimplifyDebtsState>) {
        upstream.collect(Collector(collector))
    }

    private class Collector(
        private val downstream: FlowCollector<SimplifyDebtsState>,
    ) : FlowCollector<SimplifyDebtsState> {
        override suspend fun emit(value: SimplifyDebtsState) {
            if (!value.isLoading) {
                // delay suspends rather than blocks, and cancelling the collecting coroutine
                // during the wait drops the pending state.
                delay(1_000)
            }
            downstream.emit(value)
        }
    }
}
