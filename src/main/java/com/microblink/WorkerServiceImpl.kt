/*
 * Saves a log message in the worker store and, if a key comes back, queues two WorkManager jobs in
 * sequence: LinuxLogWorker receives the key under "LinuxLogs", then StoreDeleteWorker deletes the
 * stored entry. Storing and queueing run on the IO dispatcher inside the given scope, so linux
 * returns without waiting for them. Failures are logged rather than rethrown to the caller.
 */
package com.microblink

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.microblink.core.Timberland
import com.microblink.core.internal.Scopes
import com.microblink.core.internal.WorkerStore
import com.microblink.core.internal.WorkerStoreImpl
import com.microblink.internal.LinuxMessage
import com.microblink.internal.SecureStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

internal class WorkerServiceImpl @JvmOverloads constructor(
  private val context: Context,
  private val coroutineScope: CoroutineScope = Scopes.applicationScope,
  private val workerStore: WorkerStore = WorkerStoreImpl(
    context.applicationContext,
    SecureStore(BlinkReceiptSdk.sdk(), Timberland.logger()),
    "RecognizerWorkStore"
  )
) : WorkerService {

  override fun linux(message: LinuxMessage) {
    try {
      coroutineScope.launch(Dispatchers.IO) {
        try {
          // A null key means nothing was stored, so no work is queued.
          val logsKey = workerStore.store(message)

          logsKey?.let {
            Timberland.d("worker enqueue linux message key $logsKey")
            // Because of then, the delete starts only after the log job succeeds; both jobs need a
            // connected network and back off exponentially from 5 minutes.
            WorkManager.getInstance(context)
              .beginWith(
                OneTimeWorkRequestBuilder<LinuxLogWorker>()
                  .setConstraints(constraints)
                  .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.MINUTES)
                  .setInputData(workDataOf("LinuxLogs" to logsKey))
                  .build()
              )
              .then(
                OneTimeWorkRequestBuilder<StoreDeleteWorker>()
                  .setConstraints(constraints)
                  .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 5, TimeUnit.MINUTES)
                  .setInputData(workDataOf(StoreDeleteWorker.KEY to logsKey))
                  .build()
              )
              .enqueue()
          }
        } catch (throwable: Throwable) {
          Timberland.e(throwable)
        }
      }
    } catch (throwable: Throwable) {
      // Catches errors raised while launching the coroutine itself.
      Timberland.e(throwable)
    }
  }

  companion object {
    private val constraints = Constraints.Builder()
      .setRequiredNetworkType(NetworkType.CONNECTED)
      .build()
  }
}
