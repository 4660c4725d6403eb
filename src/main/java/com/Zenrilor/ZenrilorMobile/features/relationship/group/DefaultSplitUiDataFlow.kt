/*
 * Turns each upstream pair of an optional group and a simplify-debts state into UI data for that
 * group's default split, or null. Collecting starts the upstream, and each upstream value goes
 * through one Collector that emits exactly one result downstream. The state half of the pair is
 * never read.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.data.DefaultSplitData
import com.Zenrilor.ZenrilorMobile.data.Group
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class DefaultSplitUiDataFlow(
    private val upstream: Flow<Pair<Group?, SimplifyDebtsState>>,
    private val viewModel: GroupSettingsViewModel,
) : Flow<DefaultSplitUiData?> {
    override suspend fun collect(collector: FlowCollector<DefaultSplitUiData?>) {
        upstream.collect(Collector(collector, viewModel))
    }

    private class Collector(
        private val downstream: FlowCollector<DefaultSplitUiData?>,
        private val viewModel: GroupSettingsViewModel,
    ) : FlowCollector<Pair<Group?, SimplifyDebtsState>> {
        override suspend fun emit(value: Pair<Group?, SimplifyDebtsState>) {
            val group = value.first ?: run {
                downstream.emit(null)
                return
            }
            val defaultSplitData =
                DefaultSplitData.retrieveDefaultSplitData(viewModel.dataManager, group) ?: run {
                    downstream.emit(null)
                    return
                }

            downstream.emit(viewModel.convertDefaultSplitToUiData(defaultSplitData))
        }
    }
}
