/*
 * Loads the fragment's chart totals for one selection and emits them downstream, each paired with
 * that selection. The group id comes from the fragment's navigation key, and
 * ChartSelectionPairFlow does the pairing.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupTotalsViewModel.ChartData
import com.Zenrilor.ZenrilorMobile.features.relationship.group.GroupTotalsViewModel.ChartDataSelection
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorGroupTotalsNavigationKey
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

class GroupTotalsChartSelectionFlow(
    private val fragment: ZenrilorGroupTotalsFragment
) : suspend (FlowCollector<Pair<ChartDataSelection, ArrayList<ChartData>>>, ChartDataSelection) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Pair<ChartDataSelection, ArrayList<ChartData>>>, selection: ChartDataSelection) {
        // Scoping to the fragment gives direct access to its dataManager and navigation.
        with (fragment) {
            // The navigation key must be a ZenrilorGroupTotalsNavigationKey, or this cast throws
            // ClassCastException.
            val totals = selection.groupTotalsForCharts(dataManager, (navigation.key as ZenrilorGroupTotalsNavigationKey).groupId)
            // emitAll suspends until the totals flow completes.
            collector.emitAll(ChartSelectionPairFlow(totals, selection))
        }
    }
}
