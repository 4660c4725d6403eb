/*
 * Compresses a bitmap to JPEG and passes it, with its upload target data, to an injected upload
 * command, returning that command's response. A null input yields a failure without uploading, and
 * any non-cancellation exception is recorded to Crashlytics and becomes a failure.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.imageupload

import android.graphics.Bitmap
import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface UploadImageToS3UrlCommand {
    suspend operator fun invoke(
        uploadData: UploadImageResultData?,
        imageBitmap: Bitmap?
    ): RemoteResponse<String>

    @Singleton
    class Impl @Inject constructor(
        private val uploadFile: UploadDataToS3UrlCommand
    ) : UploadImageToS3UrlCommand {

        override suspend fun invoke(
            uploadData: UploadImageResultData?,
            imageBitmap: Bitmap?
        ): RemoteResponse<String> {
            return try {
                // Compression and upload run on the IO dispatcher so the caller's thread is not
                // blocked.
                withContext(Dispatchers.IO) {
                    val result = if (uploadData == null || imageBitmap == null) {
                        RemoteResponse.Failure()
                    } else {
                        uploadFile(uploadData, "image/jpeg") {
                            // Quality 90 on JPEG's 0–100 scale; the encoded bytes go into the
                            // output stream the upload command supplies.
                            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
                        }
                    }

                    result
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                RemoteResponse.Failure()
            }.mapSuccess { it }
        }
    }
}
