/*
 * Orders chart entries by totalValue from highest to lowest, because b is passed to compareValues
 * before a.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

class ChartDataTotalDescendingComparator
    : Comparator<GroupTotalsViewModel.ChartData> {
    override fun compare(a: GroupTotalsViewModel.ChartData, b: GroupTotalsViewModel.ChartData): Int {
        return compareValues(b.totalValue, a.totalValue)
    }
}
