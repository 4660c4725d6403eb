/*
 * Feeds the dashboard's last-update display from the local timestamp. Each timestamp goes to
 * lastUpdateMost with UPDATING while data is pending and sync cannot end, and with UPDATED
 * otherwise.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

@OptIn(ExperimentalCoroutinesApi::class)
internal class DashboardLastUpdateCollector(val it: DashboardActivity) {
    suspend operator fun CoroutineScope.invoke() {
        it.dataManager.lastUpdateLocalTimestamp.asFlow().map { timestamp ->
            it.lastUpdateMost(
                timestamp, if (it.dataManager.hasDataToUpdate() && !it.canEndSync()) UpdateState.UPDATING else UpdateState.UPDATED
            )
        }.distinctUntilChanged()
            .flatMapLatest { update -> if (update.second == UpdateState.UPDATED) flowOf(update) else snapshot(it) }
            .distinctUntilChanged().collect { update -> it.showLastUpdate(update) }
    }
}
