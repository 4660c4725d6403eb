/*
 * Reduces a flow of LoadingState lists to a flow of single LoadingState values by keeping only the
 * first element of each list.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.relationship.group.LoadingState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateFlow(private val upstream: Flow<List<LoadingState>>) : Flow<LoadingState> {
    override suspend fun collect(collector: FlowCollector<LoadingState>) {
        upstream.collect(LoadingStateListCollector(collector))
    }
}

internal class LoadingStateListCollector(private val collector: FlowCollector<LoadingState>) : FlowCollector<List<LoadingState>> {
    override suspend fun emit(value: List<LoadingState>) {
        // An empty list yields a default-constructed LoadingState, so every upstream list produces
        // exactly one emission; elements after the first are ignored.
        val loadingState = value.firstOrNull() ?: LoadingState()
        collector.emit(loadingState)
    }
}
