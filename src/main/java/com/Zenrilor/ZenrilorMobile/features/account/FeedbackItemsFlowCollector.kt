/*
 * Receives each preference snapshot, builds feedback items from it with the view model's feature
 * availability, and passes the list to the downstream collector.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountItem
import kotlinx.coroutines.flow.FlowCollector

class FeedbackItemsFlowCollector(
    private val collector: FlowCollector<ArrayList<AccountItem>>,
    private val viewModel: AccountViewModel
) : FlowCollector<Prefs_> {
    override suspend fun emit(value: Prefs_) {
        collector.emit(
            AccountItemsViewModelConfiguration.buildFeedbackItems(value, viewModel.featureAvailability)
        )
    }
}
