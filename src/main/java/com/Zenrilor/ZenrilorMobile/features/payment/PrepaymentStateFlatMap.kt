package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.payment.prepayment.PrepaymentCompletionState

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

internal class PrepaymentStateFlatMap(private val viewModel: ConfirmPaymentDetailsViewModel) {
    suspend operator fun invoke(collector: FlowCollector<PrepaymentCompletionState>, id: Long?) {
        // Falls back to Unknown when there is no id or no state flow for it
        val flow = if (id != null) {
            viewModel.getPrepaymentState(id) ?: flowOf(PrepaymentCompletionState.Unknown)
        } else {
            flowOf(PrepaymentCompletionState.Unknown)
        }
        // Forwards every state of the chosen flow and suspends until it completes, so the Unknown
        // fallback emits once.
        collector.emitAll(flow)
    }

}
