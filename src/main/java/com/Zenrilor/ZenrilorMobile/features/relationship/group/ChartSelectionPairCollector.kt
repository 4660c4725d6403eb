/*
 * Wraps a downstream collector so that each value it receives is forwarded as a pair with the
 * selection fixed at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupTotalsViewModel.ChartData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupTotalsViewModel.ChartDataSelection
import kotlinx.coroutines.flow.FlowCollector

class ChartSelectionPairCollector<T>(
    private val collector: FlowCollector<Pair<ChartDataSelection, ArrayList<ChartData>>>,
    private val selection: ChartDataSelection
) : FlowCollector<T> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: T) {
        // Only the outer ArrayList is checked at runtime, so a non-ArrayList value throws
        // ClassCastException here.
        collector.emit(selection to value as ArrayList<ChartData>)
    }
}
