package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.relationship.group.LoadingState

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateCollector(private val collector: FlowCollector<LoadingState>) : FlowCollector<List<LoadingState>> {
    override suspend fun emit(value: List<LoadingState>) {
        // Only the first element counts; an empty list emits a default LoadingState() instead.
        val loadingState = value.firstOrNull() ?: LoadingState()
        collector.emit(loadingState)
    }
}
