/*
 * Builds the list of chart entries each time the upstream flow emits a Date. The emitted date only
 * triggers a rebuild; the selection, group and currency are fixed when the collector is created.
 * It produces one all-time entry or three monthly entries and emits the list downstream.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.data.DataManager
import com.Zenrilor.ZenrilorMobile.data.TimePeriod
import java.util.Date
import kotlinx.coroutines.flow.FlowCollector

class GroupTotalsChartCollector<T>(
    private val downstream: FlowCollector<ArrayList<GroupTotalsViewModel.ChartData>>,
    private val chartDataSelection: GroupTotalsViewModel.ChartDataSelection,
    private val dataManager: DataManager,
    private val groupId: Long
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(
                (value as Date).let {
                    // A new list is built on each emission, so lists emitted earlier are not
                    // changed later.
                    var chartDataList = ArrayList<GroupTotalsViewModel.ChartData>()
                    // All-time mode produces exactly one entry whose label is an empty string.
                    if (chartDataSelection.allTime) {
                        // The returned map is read by fixed keys, and any missing key becomes 0.0
                        // in the entry.
                        val chartDataTotalsMap = dataManager.getGroupTotalsForTimePeriod(
                            groupId, TimePeriod.ALL_TIME, chartDataSelection.currencyCode
                        )
                        chartDataList.add(
                            GroupTotalsViewModel.ChartData(
                                "",
                                chartDataTotalsMap["group_total_spend"] ?: 0.0,
                                chartDataTotalsMap["your_total_share"] ?: 0.0,
                                chartDataTotalsMap["your_total_spend"] ?: 0.0,
                                chartDataTotalsMap["your_total_payment_made"] ?: 0.0,
                                chartDataTotalsMap["your_total_payment_received"] ?: 0.0,
                                chartDataTotalsMap["net_balance"] ?: 0.0
                            )
                        )
                    } else {
                        // For the monthly view the selected month is the last of three consecutive
                        // months, listed oldest first. For example, a base of March gives January,
                        // February and March.
                        val baseYearMonth = chartDataSelection.currentMonth.getAsYearMonth()
                        // Despite the name, this value is two months before the base month, which
                        // makes it the first of the three months shown.
                        val threeMonthsAgo = baseYearMonth.minusMonths(2)
                        val twoMonthsAgo = baseYearMonth.minusMonths(1)
                        chartDataList.add(chartDataSelection.getChartDataForMonth(dataManager, groupId, threeMonthsAgo, chartDataSelection.currencyCode))
                        chartDataList.add(chartDataSelection.getChartDataForMonth(dataManager, groupId, twoMonthsAgo, chartDataSelection.currencyCode))
                        chartDataList.add(chartDataSelection.getChartDataForMonth(dataManager, groupId, baseYearMonth, chartDataSelection.currencyCode))
                    }
                    chartDataList
                }
            )
    }
}
