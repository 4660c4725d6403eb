/*
 * Declares a background refresh service whose state is published as a RefreshStatus StateFlow.
 * requestRefreshWithCompletion watches that flow around a requestRefresh call to signal when the
 * refresh ends.
 */
package com.Zenrilor.ZenrilorMobile.jobs

import androidx.lifecycle.LifecycleCoroutineScope
import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

interface BackgroundJobManager {
    enum class SyncType {
        None, Foreground, InitialLoad, InitialLoadV4, UserInitiated
    }

    data class RefreshStatus(val isPending: Boolean = false, val isUserInitiated: Boolean = false, val errorMessage: String? = null)

    val refreshStatus: StateFlow<RefreshStatus>

    fun requestRefreshWithCompletion(syncType: SyncType, lifecycleScope: LifecycleCoroutineScope, completion: () -> Unit) {
        var job: Job? = null
        job = lifecycleScope.launch {
            // Does not call completion when initially not pending until a new refresh starts and then completes
            var hasBeenPending = false
            // StateFlow collection never finishes by itself, so the job cancels itself after the
            // first pending-to-idle change. For example, statuses false, true, false call
            // completion once, at the third.
            refreshStatus.collect { status ->
                if (hasBeenPending && !status.isPending) {
                    job?.cancel()
                    job = null
                    completion()
                }
                hasBeenPending = status.isPending
            }
        }
        /**
         * If no status with isPending true ever arrives, completion is never called.
         */
        requestRefresh(syncType)
    }

    fun requestRefresh(syncType: SyncType)

    fun enqueueExpenseTasks(tasks: List<ExpenseTask>)

    fun performWorkWhileNotRefreshing(work: () -> Unit)
}
