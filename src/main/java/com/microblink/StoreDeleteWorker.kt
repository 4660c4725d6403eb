/*
 * Deletes one "RecognizerWorkStore" worker store entry as a WorkManager job, taking the entry's
 * key from input data under KEY; WorkerServiceImpl queues it after LinuxLogWorker with the same
 * key.
 */
package com.microblink

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.microblink.core.Timberland
import com.microblink.core.internal.WorkerStoreImpl
import com.microblink.internal.NativeLibraryLoader
import com.microblink.internal.SecureStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StoreDeleteWorker(
  private val context: Context,
  private val parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

  override suspend fun doWork(): ListenableWorker.Result {
    return try {
      withContext(Dispatchers.IO) {
        // A missing key yields failure, which WorkManager does not retry.
        parameters.inputData.getString(KEY)?.let { workKey ->
          WorkerStoreImpl(
            context.applicationContext,
            SecureStore(BlinkReceiptSdk.sdk(), Timberland.logger()),
            "RecognizerWorkStore"
          ).delete(workKey)
          ListenableWorker.Result.success()
        } ?: ListenableWorker.Result.failure()
      }
    } catch (throwable: Throwable) {
      // Any thrown error, including one from delete, asks WorkManager to retry under the request's
      // backoff.
      ListenableWorker.Result.retry()
    }
  }

  init {
    // Native code loads when the worker is constructed, before doWork runs.
    NativeLibraryLoader.loadNativeLibrary()
  }

  companion object {
    const val KEY = "RecognizerWorkerStoreKey"
  }
}
