/*
 * Forwards each value collected from the sort flow to the fragment's balancesViewModel.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.dashboard.BalanceSortRepository
import kotlinx.coroutines.flow.FlowCollector

internal class BalanceSortCollector(
    private val fragment: BalancesOverviewFragment,
) : FlowCollector<BalanceSortRepository.Sorts> {
    override suspend fun emit(value: BalanceSortRepository.Sorts) {
        // The main-list sort and the recents sort go to updateBalanceSort as two separate
        // arguments, in that order.
        fragment.balancesViewModel.updateBalanceSort(value.mainList, value.recents)
    }
}
