/*
 * Turns each emitted prefs value into the admin account item list, then passes that list
 * downstream to the wrapped collector.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountItem

import kotlinx.coroutines.flow.FlowCollector

class AdminItemsMappingCollector(
    private val collector: FlowCollector<ArrayList<AccountItem>>,
    private val viewModel: AccountViewModel
) : FlowCollector<Prefs_>{

    /**
     * Calls buildAdminItems on emit
     */
    override suspend fun emit(value: Prefs_) {
        // The view model's feature availability, balance sort repository and API host provider are
        // read again at each emission, not captured once.
        val list = AccountItemsViewModelConfiguration
            .buildAdminItems(
                viewModel.featureAvailability,
                viewModel.balanceSortRepository,
                value,
                viewModel.apiHostProvider
            )
        collector.emit(list)
    }

}
