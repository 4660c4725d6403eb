/*
 * Maps each chart selection to whether the forward button should be enabled.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import kotlinx.coroutines.flow.FlowCollector

class ForwardButtonEnabledCollector<T>(
    private val downstream: FlowCollector<Boolean>
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(
            (value as GroupTotalsViewModel.ChartDataSelection).let {
                // Only a past month with allTime off gives true; the current month or all-time
                // gives false.
                !it.currentMonth.isCurrentMonth && !it.allTime
            }
        )
    }
}
