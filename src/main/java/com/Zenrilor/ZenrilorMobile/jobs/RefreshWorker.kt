/*
 * WorkManager worker that forwards each run to BackgroundJobManager as a foreground refresh
 * request.
 */
package com.Zenrilor.ZenrilorMobile.jobs

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.Zenrilor.ZenrilorMobile.di.Injector

@StabilityInferred(parameters = 0)
class RefreshWorker(appContext: Context, workerParams: WorkerParameters) :
        Worker(appContext, workerParams) {
    private val jobManager: BackgroundJobManager by lazy { Injector.get().jobManager() }

    override fun doWork(): Result {
        // Success is returned whatever the refresh outcome, so WorkManager does not retry this
        // work.
        jobManager.requestRefresh(BackgroundJobManager.SyncType.Foreground)
        return Result.success()
    }
}
