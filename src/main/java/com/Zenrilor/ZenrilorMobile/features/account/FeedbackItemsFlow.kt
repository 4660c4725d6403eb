/*
 * Turns a stream of preference snapshots into lists of account feedback items, building a new list
 * for each snapshot.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FeedbackItemsFlow(
    private val source: Flow<Prefs_>,
    private val viewModel: AccountViewModel
) : Flow<ArrayList<AccountItem>> {
    /**
     * Each collection subscribes to the source again with a fresh collector.
     */
    override suspend fun collect(collector: FlowCollector<ArrayList<AccountItem>>) =
        source.collect(
            FeedbackItemsFlowCollector(collector, viewModel)
        )
}
