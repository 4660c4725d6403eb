/*
 * Turns a flow of prefs into a flow of preferences item lists, with one list for each prefs value.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreferencesItemsFlow(
    private val flow: Flow<Prefs_>,
    private val model: AccountViewModel
) : Flow<ArrayList<AccountItem>> {
    /**
     * Each collect call wraps the downstream collector in a new PreferencesItemsCollector and
     * collects the upstream flow again, so every collector drives its own upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<ArrayList<AccountItem>>) {
        flow.collect(
            collector = PreferencesItemsCollector<Prefs_>(
                collector = collector,
                model = model
            )
        )
    }
}
