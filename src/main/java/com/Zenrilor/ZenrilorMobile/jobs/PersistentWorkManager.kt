/*
 * Schedules expense upload work and background refreshes through WorkManager, and publishes
 * refresh progress as a StateFlow. requestRefresh records the highest-ranked pending sync type and
 * starts refreshAsync only while no tagged work is running. The init observer starts any pending
 * refresh once all tagged work stops running. refreshAsync runs on its own thread holding eight
 * permits of ExpenseWorker.runningWorkers. Each expense task is queued in a unique chain keyed by
 * its expense id, followed by a refresh request.
 */
package com.Zenrilor.ZenrilorMobile.jobs

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.Zenrilor.ZenrilorMobile.data.ExpenseTask
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager.RefreshStatus
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager.SyncType
import com.Zenrilor.ZenrilorMobile.tracking.LogUtils

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PersistentWorkManager @Inject constructor(private val workManager: WorkManager, private val applicationLifecycleOwner: LifecycleOwner, private val refreshHandlerFactory: RefreshHandler.Factory): BackgroundJobManager {
    private val mutableRefreshStatus = MutableStateFlow(RefreshStatus())
    override val refreshStatus: StateFlow<RefreshStatus> = mutableRefreshStatus

    /**
     * Written only by the tagged-work observer: true when no tagged work is RUNNING, false
     * otherwise.
     */
    private var canRefresh = false
    /**
     * Holds the highest-ranked pending sync type. requestRefresh raises it under the lock, and
     * refreshAsync lowers it from a background thread.
     */
    @Volatile
    private var syncRequested = SyncType.None

    private fun refreshAsync() {
        Thread {
            LogUtils.log(LogUtils.Kind.Sync, "Waiting for refresh semaphore")
            // Hold 8 worker permits for the duration of the refresh
            ExpenseWorker.runningWorkers.acquire(8)
            LogUtils.log(LogUtils.Kind.Sync, "Got refresh semaphore")
            try {
                // The type is lowered to Foreground before the early return, so a core refresh
                // stays pending for the next refreshAsync call.
                if (syncRequested == SyncType.UserInitiated) {
                    LogUtils.log(LogUtils.Kind.Sync, "User initiated sync starting")
                    syncRequested = SyncType.Foreground
                    // Blocking on the result means the ready-task list below is read only after
                    // the old tagged work has been cancelled.
                    workManager.cancelAllWorkByTag(TAG_SYNC_WORK).result.get()
                    val allExpenseTasksQueued = Injector.get().dataManager().allReadyExpenseTasks
                    if (allExpenseTasksQueued.isNotEmpty()) {
                        LogUtils.log(LogUtils.Kind.Sync, "User initiated sync resetting ${allExpenseTasksQueued.size} tasks")
                        enqueueExpenseTasks(allExpenseTasksQueued)
                        return@Thread
                    }
                }

                // InitialLoad and InitialLoadV4 collapse into Foreground. They survive only as the
                // two flags passed to the handler factory.
                val initialLoad = syncRequested == SyncType.InitialLoad
                if (initialLoad) {
                    syncRequested = SyncType.Foreground
                }
                val initialLoadV4 = syncRequested == SyncType.InitialLoadV4
                if (initialLoadV4) {
                    syncRequested = SyncType.Foreground
                }

                if (syncRequested == SyncType.Foreground) {
                    val startingRefreshStatus = refreshStatus.value

                    LogUtils.log(LogUtils.Kind.Sync, "Core sync starting")
                    // Clears only if the type is still Foreground, under the same lock as
                    // requestRefresh. A higher request made after the check above is therefore
                    // kept, not dropped.
                    synchronized(this@PersistentWorkManager) {
                        if (syncRequested == SyncType.Foreground) syncRequested = SyncType.None
                    }
                    val error = refreshHandlerFactory.build(initialLoad, initialLoadV4).runRefresh()
                    LogUtils.log(LogUtils.Kind.Sync, "Core sync finished")

                    // The final status keeps isUserInitiated from when this refresh began and
                    // carries the error returned by runRefresh.
                    mutableRefreshStatus.tryEmit(
                        RefreshStatus(
                            false,
                            startingRefreshStatus.isUserInitiated,
                            error
                        )
                    )
                }
            } finally {
                // Returns the eight permits on the early return and on exceptions too.
                ExpenseWorker.runningWorkers.release(8)
            }
        }.start()
    }

    override fun enqueueExpenseTasks(tasks: List<ExpenseTask>) {
        if (tasks.isEmpty()) return

        tasks.forEach { task ->
            val workRequest = ExpenseWorker
                .getWorkRequestBuilder(task)
                .addTag(TAG_SYNC_WORK)
                .setConstraints(networkConstraint)
                .build()

            // APPEND_OR_REPLACE appends to an existing chain for this expense id, or replaces it
            // if that chain failed or was cancelled. Each expense therefore runs its task and then
            // a refresh, in order.
            workManager.beginUniqueWork(task.expenseId.toString(), ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest).enqueue()

            workManager
                .beginUniqueWork(task.expenseId.toString(), ExistingWorkPolicy.APPEND_OR_REPLACE, refreshRequest())
                .enqueue()
        }
    }

    /**
     * Runs the work on the IO dispatcher in the application lifecycle scope, holding one permit
     * via ExpenseWorker.runWithSemaphore.
     */
    override fun performWorkWhileNotRefreshing(work: () -> Unit) {
        applicationLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            ExpenseWorker.runWithSemaphore(1, work)
        }
    }

    private fun refreshRequest(): OneTimeWorkRequest {
        return OneTimeWorkRequest.Builder(RefreshWorker::class.java)
            .addTag(TAG_SYNC_WORK)
            .setConstraints(networkConstraint)
            .build()
    }

    override fun requestRefresh(syncType: SyncType) {
        LogUtils.log(LogUtils.Kind.Sync, "Sync requested: $syncType")
        synchronized(this) {
            // A request ranked lower than or equal to the pending one leaves the type and status
            // unchanged, but can still start refreshAsync below.
            if (syncType > syncRequested) {
                val userInitiated = syncType == SyncType.UserInitiated
                mutableRefreshStatus.tryEmit(
                    RefreshStatus(
                        true,
                        userInitiated,
                    )
                )
                syncRequested = syncType
            }
        }

        if (syncType != SyncType.None && canRefresh) {
            refreshAsync()
        }
    }

    init {
        workManager.getWorkInfosByTagLiveData(TAG_SYNC_WORK).observeForever { infos ->
            LogUtils.log(LogUtils.Kind.Sync, "Work info:\n${infos.joinToString("\n")}")
            // A pending sync starts here once every tagged job has left RUNNING. This covers
            // requests made while canRefresh was false.
            if (infos.firstOrNull { it.state == WorkInfo.State.RUNNING } == null) {
                if (syncRequested != SyncType.None) {
                    refreshAsync()
                }
                canRefresh = true
            } else {
                canRefresh = false
            }
        }
    }

    companion object {
        private const val TAG_SYNC_WORK = "tag_sync_work"
        /**
         * Shared by task and refresh requests, so both wait for a connected network.
         */
        val networkConstraint = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
    }
}
