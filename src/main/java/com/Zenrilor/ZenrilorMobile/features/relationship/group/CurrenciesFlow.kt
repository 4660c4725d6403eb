/*
 * Turns a flow of Date values into a flow of currency-code lists for one group. It does this by
 * putting a CurrenciesCollector between the upstream flow and the caller's collector.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.data.DataManager
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CurrenciesFlow(
    private val upstream: Flow<Date>,
    private val dataManager: DataManager,
    private val groupId: Long
): Flow<ArrayList<String>> {
    /**
     * The flow is cold: every call to collect starts a new upstream collection, and each emitted
     * date triggers a fresh currency query.
     */
    override suspend fun collect(collector: FlowCollector<ArrayList<String>>) {
        upstream.collect(
            CurrenciesCollector(
                downstream = collector,
                dataManager = dataManager,
                groupId = groupId
            )
        )
    }
}
