/*
 * Sends a rebuilt preferences item list downstream for each prefs value it receives.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.account.sections.AccountItem
import kotlinx.coroutines.flow.FlowCollector

internal class PreferencesItemsCollector<T>(
    private val collector: FlowCollector<ArrayList<AccountItem>>,
    private val model: AccountViewModel
) : FlowCollector<Prefs_> {
    /**
     * The incoming prefs value is ignored. Each emission rebuilds the list from
     * featureAvailability, so every prefs change yields a fresh list even when nothing visible
     * differs.
     */
    override suspend fun emit(value: Prefs_) {
        collector.emit(
            AccountItemsViewModelConfiguration.buildPreferencesItems(
                model.featureAvailability
            )
        )
    }
}
