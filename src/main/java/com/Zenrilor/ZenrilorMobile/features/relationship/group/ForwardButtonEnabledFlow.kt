/*
 * Wraps a flow of chart selections so that collecting it yields the forward-button enabled flag
 * for each selection.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ForwardButtonEnabledFlow(
    private val upstream: Flow<GroupTotalsViewModel.ChartDataSelection>
): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            ForwardButtonEnabledCollector(
                downstream = collector
            )
        )
    }
}
