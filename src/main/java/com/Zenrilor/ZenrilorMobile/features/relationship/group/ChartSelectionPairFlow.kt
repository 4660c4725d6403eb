/*
 * Turns a flow of chart-data lists into a flow of (selection, list) pairs, tagging every list with
 * the selection given at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupTotalsViewModel.ChartData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupTotalsViewModel.ChartDataSelection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ChartSelectionPairFlow(
    private val flow: Flow<ArrayList<ChartData>>, private val selection: ChartDataSelection
) : Flow<Pair<ChartDataSelection, ArrayList<ChartData>>> {

    override suspend fun collect(collector: FlowCollector<Pair<ChartDataSelection, ArrayList<ChartData>>>) {
        // Each collection restarts the upstream flow and routes its lists through
        // ChartSelectionPairCollector for pairing.
        flow.collect(ChartSelectionPairCollector<ArrayList<ChartData>>(collector, selection))
    }
}
