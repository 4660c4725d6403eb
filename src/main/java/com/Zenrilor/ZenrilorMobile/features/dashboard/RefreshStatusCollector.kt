/*
 * Watches background refresh statuses and asks the view model to refresh its data only when a
 * refresh is both pending and user-initiated.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager

import kotlinx.coroutines.flow.FlowCollector

class RefreshStatusCollector(
    private val fragment: ActivityFragment,
) : FlowCollector<BackgroundJobManager.RefreshStatus> {
    override suspend fun emit(value: BackgroundJobManager.RefreshStatus) {
        if (value.isPending && value.isUserInitiated) {
            fragment.activityTabViewModel.refreshData()
        }
    }
}
