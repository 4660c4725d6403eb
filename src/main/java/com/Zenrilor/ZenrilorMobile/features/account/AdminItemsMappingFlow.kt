package com.Zenrilor.ZenrilorMobile.features.account

import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps a flow of prefs to a flow of admin account items.
 */
class AdminItemsMappingFlow(
    private val source: Flow<Prefs_>,
    private val viewModel: AccountViewModel
) : Flow<ArrayList<AccountItem>> {
    /**
     * Collects the prefs and sends the admin items built from each one to the collector.
     */
    override suspend fun collect(collector: FlowCollector<ArrayList<AccountItem>>) {
        // A new collector is made for each collect call, so every collector gets its own item
        // lists, rebuilt from every prefs value.
        source.collect(
            AdminItemsMappingCollector(
                collector,
                viewModel
            )
        )
    }
}
