/*
 * Sends the bytes from a caller-supplied writer to uploadData.uploadUrl and reports Success with
 * the object key or Failure. invoke switches to the IO dispatcher and rejects a null target.
 * runWithOkhttp then buffers the writer's output in memory and POSTs it as a multipart form
 * holding the content type, any additionalFields and a file part. When that POST gets 403 and
 * additionalFields is non-null, runWithUrlConnection writes the output again as a raw PUT through
 * HttpURLConnection. Exceptions in either path are recorded to Crashlytics and become Failure, but
 * invoke rethrows cancellation.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.imageupload

import com.Zenrilor.ZenrilorMobile.repository.RemoteResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Uploads what outputWriter writes to uploadData.uploadUrl. Any 2xx yields Success carrying
 * uploadData.key. A null uploadData, a non-2xx response or any exception other than cancellation
 * yields Failure.
 */
interface UploadDataToS3UrlCommand {
    /**
     * outputWriter runs a second time when the fallback PUT is taken, so each call must write the
     * same full content again.
     */
    suspend operator fun invoke(
        uploadData: UploadImageResultData?,
        contentType: String,
        outputWriter: (OutputStream) -> Unit,
    ): RemoteResponse<String>

    @Singleton
    class UploadDataToS3UrlCommandImpl
        @Inject
        constructor(
            @Named("s3") private val client: OkHttpClient,
        ) : UploadDataToS3UrlCommand {
            private suspend fun runWithOkhttp(
                uploadData: UploadImageResultData,
                contentType: String,
                outputWriter: (OutputStream) -> Unit,
            ): RemoteResponse<String> {
                // The whole payload is held in memory as a byte array, because the multipart file
                // part is built from bytes rather than streamed.
                val data =
                    ByteArrayOutputStream()
                        .also(outputWriter)
                        .toByteArray()
                val requestBody =
                    MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("Content-Type", contentType)
                        .apply {
                            uploadData.additionalFields?.forEach { (key, value) ->
                                addFormDataPart(key, value)
                            }
                            // The file part is added last, after every other field, with part name
                            // and filename both "file". contentType.toMediaType() throws on a
                            // malformed value, and invoke turns that into Failure.
                            addFormDataPart("file", "file", data.toRequestBody(contentType.toMediaType()))
                        }
                        .build()

                val request =
                    Request
                        .Builder()
                        .url(uploadData.uploadUrl)
                        .post(requestBody)
                        .build()

                // execute blocks the calling thread, which is why invoke runs this on
                // Dispatchers.IO. The response is closed at once because only its status code is
                // read afterwards.
                val response = client.newCall(request).execute().also { it.close() }

                // The range excludes 300, so codes 200 through 299 succeed and any redirect or
                // error code falls through.
                if (response.code in 200..<300) {
                    return RemoteResponse.Success(uploadData.key)
                }

                // A rejected form upload is retried as a plain PUT to the same URL
                if (response.code == 403 && uploadData.additionalFields != null) {
                    // A 403 with null additionalFields skips this branch and reaches the Failure
                    // below.
                    return runWithUrlConnection(uploadData, contentType, outputWriter)
                }
                return RemoteResponse.Failure()
            }

            private suspend fun runWithUrlConnection(
                uploadData: UploadImageResultData,
                contentType: String,
                outputWriter: (OutputStream) -> Unit,
            ): RemoteResponse<String> {
                val response: RemoteResponse<String> =
                    try {
                        withContext(Dispatchers.IO) {
                            val connection =
                                URL(uploadData.uploadUrl).openConnection() as HttpURLConnection

                            // Output must be enabled before connect so that outputStream can be
                            // obtained for the PUT body.
                            connection.doOutput = true
                            connection.setRequestProperty("Content-Type", contentType)
                            connection.requestMethod = "PUT"

                            val responseCode =
                                try {
                                    // Connecting, writing and reading the code sit inside try, so
                                    // disconnect runs even when the writer or the server fails.
                                    connection.connect()

                                    val outStream = connection.outputStream

                                    outStream.use { outputWriter(it) }

                                    // The body stream has already been closed by use, and reading
                                    // responseCode waits for the server's reply to the finished
                                    // request.
                                    connection.responseCode
                                } finally {
                                    connection.disconnect()
                                }

                            // The outcome of this fallback upload is reported to Crashlytics either way
                            if (responseCode !in 200..<300) {
                                FirebaseCrashlytics.getInstance().let {
                                    it.log("Status: failed")
                                    it.log("Response code: $responseCode")
                                    it.recordException(Throwable("image upload throwable"))
                                }
                                // A non-2xx code leaves withContext here with Failure, so the
                                // completed log below is not written.
                                return@withContext RemoteResponse.Failure()
                            }
                            FirebaseCrashlytics.getInstance().let {
                                it.log("Status: completed")
                                it.log("Response code: $responseCode")
                                it.recordException(Throwable("image upload throwable"))
                            }
                            // Success carries the same key as the form-upload path does.
                            RemoteResponse.Success(uploadData.key)
                        }
                    } catch (e: Exception) {
                        // An IOException from the connection or an exception thrown by
                        // outputWriter is recorded here and becomes Failure.
                        FirebaseCrashlytics.getInstance().recordException(e)
                        RemoteResponse.Failure()
                    }
                return response.mapSuccess { it }
            }

            override suspend fun invoke(
                uploadData: UploadImageResultData?,
                contentType: String,
                outputWriter: (OutputStream) -> Unit,
            ): RemoteResponse<String> {
                val response: RemoteResponse<String> =
                    try {
                        withContext(Dispatchers.IO) {
                            // The null check comes before any network work, so a missing target
                            // returns Failure without calling outputWriter.
                            if (uploadData == null) {
                                return@withContext RemoteResponse.Failure()
                            }
                            runWithOkhttp(uploadData, contentType, outputWriter)
                        }
                    } catch (e: Exception) {
                        // Cancellation is rethrown so that a cancelled caller's coroutine stops
                        // instead of getting a Failure result.
                        if (e is CancellationException) throw e
                        // Other exceptions become Failure after being recorded. Examples are an
                        // IOException from execute or an invalid URL passed to
                        // Request.Builder.url.
                        FirebaseCrashlytics.getInstance().recordException(e)
                        RemoteResponse.Failure()
                    }
                return response.mapSuccess { it }
            }
        }
}
