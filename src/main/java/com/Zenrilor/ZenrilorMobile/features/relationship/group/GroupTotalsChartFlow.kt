package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.data.DataManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Date

class GroupTotalsChartFlow(
    private val upstream: Flow<Date>,
    private val chartDataSelection: GroupTotalsViewModel.ChartDataSelection,
    private val dataManager: DataManager,
    private val groupId: Long
): Flow<ArrayList<GroupTotalsViewModel.ChartData>> {
    /**
     * Each collect call wraps the caller's collector in a new GroupTotalsChartCollector and
     * collects the upstream dates through it.
     */
    override suspend fun collect(collector: FlowCollector<ArrayList<GroupTotalsViewModel.ChartData>>) {
        upstream.collect(
            GroupTotalsChartCollector(
                downstream = collector,
                chartDataSelection = chartDataSelection,
                dataManager = dataManager,
                groupId = groupId
            )
        )
    }
}
