/*
 * Runs as a WorkManager coroutine job that sends one stored log message. doWork reads a store key
 * from its input data and loads the JSON saved under that key in a WorkerStoreImpl. It parses the
 * JSON with Gson into a LinuxMessage and passes that to LogServiceImpl.linux. A missing key,
 * missing stored data or null response ends in failure, and any thrown error returns retry.
 */
package com.microblink

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.microblink.core.Timberland
import com.microblink.core.internal.SerializationUtils
import com.microblink.core.internal.WorkerStoreImpl
import com.microblink.internal.LinuxMessage
import com.microblink.internal.LogServiceImpl
import com.microblink.internal.NativeLibraryLoader
import com.microblink.internal.SecureStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LinuxLogWorker(
    private val context: Context,
    private val parameters: WorkerParameters
) : CoroutineWorker(context, parameters) {

    init {
        // The native library is loaded when the worker is constructed, before WorkManager can call
        // doWork.
        NativeLibraryLoader.loadNativeLibrary()
    }

    override suspend fun doWork(): Result {
        return try {
            withContext(Dispatchers.IO) {
                val inputKey = parameters.inputData.getString(KEY) ?: return@withContext Result.failure()
                val applicationContext = context.applicationContext
                val sdk = BlinkReceiptSdk.sdk()
                val store = WorkerStoreImpl(applicationContext, SecureStore(sdk, Timberland.logger()), "RecognizerWorkStore")
                val data = store.data(inputKey) ?: return@withContext Result.failure()
                val responseString =
                    LogServiceImpl().linux(SerializationUtils.gson.fromJson(data, LinuxMessage::class.java))
                        ?: return@withContext Result.failure()
                return@withContext Result.success()
            }
        } catch (e: Throwable) {
            Result.retry()
        }
    }

    companion object {
        /**
         * This is the input-data key whose value names the stored entry to send.
         */
        const val KEY = "LinuxLogs"
    }
}
