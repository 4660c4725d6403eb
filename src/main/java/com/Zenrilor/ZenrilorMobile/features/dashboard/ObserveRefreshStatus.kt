/*
 * Suspends while collecting the job manager's refresh-status flow, passing each status to a
 * RefreshStatusCollector for this fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

class ObserveRefreshStatus(
    private val fragment: ActivityFragment,
) {
    suspend fun handle() {
        fragment.recentActivityNotificationHelper.jobManager.refreshStatus.collect(RefreshStatusCollector(fragment))
    }
}
