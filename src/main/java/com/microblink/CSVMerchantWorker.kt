package com.microblink

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.microblink.core.BlinkReceiptCoreSdk
import com.microblink.core.Timberland
import com.microblink.core.internal.IOUtils
import com.microblink.core.internal.StringUtils
import java.io.File
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CSVMerchantWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        val applicationContext = BlinkReceiptCoreSdk.applicationContext()!!
        val repository = MerchantRepository(applicationContext)

        return@withContext try {
            val remoteLastModifiedDate = repository.lastModified()
            val localLastModifiedDate = repository.cachedLastModified()
            // The download is skipped only when both dates are known and the remote one is not
            // newer. If either date is missing, the file is always fetched.
            if (remoteLastModifiedDate != null && localLastModifiedDate != null) {
                if (!remoteLastModifiedDate.after(localLastModifiedDate)) {
                    // The latest version of the data exists on the device.
                    return@withContext Result.success()
                }
            }
            // Null or empty data leaves the existing file and the cached date untouched.
            repository.merchants()?.let { data ->
                if (StringUtils.isNullOrEmpty(data)) {
                    Result.success()
                } else {
                    val folder = MerchantRepository.directory(applicationContext).apply {
                        mkdirs() // Ensure directory exists
                    }
                    // Written only after the directory exists, so a first run on a fresh install
                    // does not fail.
                    IOUtils.atomicWrite(File(folder.absolutePath, "merchant-names-all.alp"), data.toByteArray(StandardCharsets.UTF_8))
                    // After successfully storing the file, remember the date of the alp
                    // file so we can skip updates when no change to the alp file has occurred.
                    if (remoteLastModifiedDate != null) {
                        repository.cacheLastModified(remoteLastModifiedDate.time)
                    } else {
                        // Without a remote date, none is cached, so the next run cannot match it
                        // and downloads again.
                        repository.clearLastModified()
                    }
                    Timberland.d("Merchants successfully fetched from server")
                    Result.success()
                }
            } ?: Result.success()// No remote data
        } catch (e: Exception) {
            Timberland.e(e)
            // Clear the cached date so the next run fetches the file again.
            repository.clearLastModified()
            Result.retry()
        }
    }
}
