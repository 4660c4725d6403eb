/*
 * Flow collector that animates the list back to its first item on every Unit emitted. Each emit
 * suspends until that scroll finishes.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.compose

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollToTopCollector(private val listState: LazyListState) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) { listState.animateScrollToItem(0) }
}
