/*
 * Uploads a PDF stream to an S3 location by passing it to the injected UploadDataToS3UrlCommand
 * with the "application/pdf" content type, which hands back an output stream the PDF bytes are
 * copied into. The work runs on the IO dispatcher. If either argument is null the result is a
 * Failure, cancellation is rethrown, and other exceptions are recorded in Crashlytics and returned
 * as a Failure.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.imageupload

import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

interface UploadPDFToS3UrlCommand {
    suspend operator fun invoke(
        uploadData: UploadImageResultData?,
        pdfInputStream: InputStream?
    ): RemoteResponse<String>

    @Singleton
    class Impl @Inject constructor(
        private val uploadData: UploadDataToS3UrlCommand,
    ): UploadPDFToS3UrlCommand {

        /**
         * Uploads the PDF from [pdfInputStream] to the S3 location described by [uploadData].
         * Failures are reported to Crashlytics and returned as a [RemoteResponse.Failure].
         */
        override suspend operator fun invoke(
            uploadData: UploadImageResultData?,
            pdfInputStream: InputStream?,
        ): RemoteResponse<String> {
            val response: RemoteResponse<String> = try {
                withContext(Dispatchers.IO) {
                    if (uploadData == null || pdfInputStream == null) {
                        // When only uploadData is null, the stream is still closed so it is not
                        // left open.
                        pdfInputStream?.close()
                        return@withContext (RemoteResponse.Failure())
                    }
                    // this@Impl selects the injected command, which the uploadData parameter
                    // shadows inside this method.
                    this@Impl.uploadData(uploadData, "application/pdf") { outputStream ->
                        ZenrilorFileManager.copyStreamAndClose(pdfInputStream, outputStream)
                    }
                }
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation propagates instead of being caught below and
                // turned into a Failure.
                throw e
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                RemoteResponse.Failure()
            }
            return response.mapSuccess { it }
        }
    }
}
