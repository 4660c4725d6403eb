/*
 * Builds JSON requests and query-string requests against the V4 API host, sends them
 * asynchronously on the injected client, and turns responses into ParsedResponse objects. doPut,
 * doPost, doPatch and doDelete all go through performRequestWithBody, which serializes the map
 * into a JSON body. doGet goes through buildGetRequest, which puts the params in the query string.
 * parseResponse is separate: given a Response, such as one delivered to a Callback, it records
 * status flags, maps some 5xx codes to localized messages and writes the flags into the parsed
 * map. FileUpload and prepareReceiptIfPresent package a receipt image for upload, and
 * cleanupFileUpload deletes the backing file afterwards.
 */
package com.Zenrilor.ZenrilorMobile.web

import android.content.Context

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.tracking.LogUtils
import com.fasterxml.jackson.core.JsonProcessingException
import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.text.NumberFormat
import java.util.Locale

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * One shared instance. Per-request state lives only in the built Request and the returned
 * ParsedResponse, so calls from different threads share nothing but the client.
 */
@Singleton
class ModernWebRequestHandler
    /**
     * The client named "core" sends every request and supplies the interceptors list.
     * apiHostProvider turns relative paths into fully qualified V4 URLs.
     */
    @Inject
    constructor(
        private val context: Context,
        @Named("core") private val httpClient: OkHttpClient,
        private val apiHostProvider: ApiHostProvider,
    ) {
        private val decimalFormat =
            NumberFormat.getInstance(Locale.US).apply {
                isGroupingUsed = false
                maximumFractionDigits = 2
                minimumFractionDigits = 2
            }

        // parseResponse writes these keys into every successfully parsed map, so callers can read
        // the status flags from the map alone.
        companion object {
            const val NOT_FOUND_ERROR_STATUS_KEY = "record_not_found"
            const val CONFLICT_STATUS_KEY = "conflictDetected"
            const val BAD_REQUEST_ERROR_STATUS_KEY = "bad_request"

            private const val TAG = "WebRequestHandler"
        }

        // The private constructor forces creation through the two factories. file is non-null only
        // for fromFile uploads, and that is what lets cleanupFileUpload delete it.
        class FileUpload private constructor(
            internal val parameterName: String,
            internal val fileName: String?,
            internal val requestBody: RequestBody,
            internal val file: File?,
        ) {
            companion object {
                /**
                 * bytes must be non-null: `!!` throws NullPointerException otherwise. The body
                 * spans the whole array from offset 0 to bytes.size, and an unparseable content
                 * type gives a body with no media type.
                 */
                fun fromByteArray(
                    parameterName: String,
                    contentType: String,
                    fileName: String?,
                    bytes: ByteArray?,
                ): FileUpload =
                    FileUpload(
                        parameterName,
                        fileName,
                        bytes!!.toRequestBody(
                            contentType.toMediaTypeOrNull(),
                            0,
                            bytes.size,
                        ),
                        null,
                    )

                /**
                 * Uses the file's own name as the part filename. The body is read from disk when
                 * the request is written, so the file must still exist until then.
                 */
                fun fromFile(
                    parameterName: String,
                    contentType: String,
                    file: File,
                ): FileUpload =
                    FileUpload(
                        parameterName,
                        file.name,
                        file.asRequestBody(contentType.toMediaTypeOrNull()),
                        file,
                    )
            }
        }

        // Takes the "receipt" path string out of the map and returns it as a JPEG upload, so the
        // map keeps only plain fields. It returns null and leaves the map unchanged when the key
        // is absent or null, and a non-String value throws ClassCastException.
        @Throws(FileNotFoundException::class)
        fun prepareReceiptIfPresent(hash: MutableMap<String, Any?>): FileUpload? {
            if (hash.containsKey("receipt") &&
                hash["receipt"] != null
            ) {
                val file = hash["receipt"] as String?
                if (file != null) {
                    var f = File(file)
                    // The path must end in ".jpeg"; any other path is logged and rejected before
                    // the disk is checked.
                    if (!f.absolutePath.endsWith(".jpeg")) {
                        val errorMessage = "File does not end in .jpeg " + f.absolutePath
                        FirebaseCrashlytics.getInstance().log(errorMessage)
                        throw FileNotFoundException(errorMessage)
                    } else if (!f.exists()) {
                        f = File("$file.jpeg")
                        if (!f.exists()) {
                            throw FileNotFoundException("Could not find receipt file")
                        } else {
                            LogUtils.log(
                                LogUtils.Kind.Sync,
                                "Recovered receipt upload with double .jpeg.jpeg at the end",
                            )
                        }
                    }
                    // The key is removed only once a file is found, so on any throw the map still
                    // holds the receipt.
                    hash.remove("receipt")
                    return FileUpload.fromFile(
                        "receipt",
                        "image/jpeg",
                        f,
                    )
                }
            }
            return null
        }

        private fun addBodyPartsToMultipart(
            entity: MultipartBody.Builder,
            fileUpload: FileUpload,
        ) {
            val bodyPart =
                MultipartBody.Part.createFormData(
                    fileUpload.parameterName,
                    fileUpload.fileName,
                    fileUpload.requestBody,
                )
            entity.addPart(bodyPart)
        }

        private fun addPartsToMultipart(
            entity: MultipartBody.Builder,
            nameValuePairs: Map<String, String?>,
        ) {
            for ((name, value) in nameValuePairs) {
                if (value == null) {
                    entity.addFormDataPart(name, "")
                } else {
                    entity.addFormDataPart(name, value)
                }
            }
        }

        // These are the client's application interceptors, not its network interceptors.
        val interceptors: List<Interceptor>
            get() = httpClient.interceptors

        // Null uploads and byte-array uploads have no file, so they are no-ops. A failed delete is
        // only logged, never thrown.
        fun cleanupFileUpload(fileUpload: FileUpload?) {
            if (fileUpload?.file != null && !fileUpload.file.delete()) {
                LogUtils.log(LogUtils.Kind.Sync, "Unable to delete uploaded file")
                FirebaseCrashlytics.getInstance().log("WebRequestHandler: Unable to delete uploaded file")
            }
        }

        // Building happens synchronously, so serialization or URL errors throw here before
        // anything is enqueued. The callback runs later on the client's dispatcher thread.
        private fun performRequestWithBody(
            requestType: HttpMethod,
            path: String,
            json: Map<String, Any?>?,
            callback: Callback,
        ) {
            val request = buildRequestWithBody(requestType, path, json)
            httpClient.newCall(request).enqueue(callback)
        }

        // Only 500, 502 and 503 get a message. Any other code, e.g. 504, returns null and its body
        // is parsed normally.
        @Suppress("MagicNumber")
        private fun customErrorForStatusCode(statusCode: Int): String? =
            when (statusCode) {
                500 -> context.getString(R.string.general_unknown_error)
                503 -> context.getString(R.string.downtime_error_message)
                502 -> context.getString(R.string.an_unexpected_NUMBER_server_error_occured, "502")
                else -> null
            }

        fun parseResponse(
            response: Response?,
            parser: ResponseParser,
        ): ParsedResponse {
            // Starts at -1 so the catch block's log always has a value; it holds the real code
            // once it has been read.
            var statusCode = -1
            val result = ParsedResponse()
            try {
                // A null response throws NullPointerException, which the IOException catch below
                // does not handle.
                statusCode = response!!.code
                result.setStatusCode(statusCode)

                // For 500, 502 or 503 the body is never read. The response is closed,
                // parsedResponse stays null and only serviceError is set.
                customErrorForStatusCode(statusCode)?.let {
                    result.serviceError = it
                    response.close()
                    return result
                }

                // A missing body becomes an empty IOException, so it is reported as a connectivity
                // error.
                val stream = response.body?.byteStream() ?: throw IOException()

                val json = parser.parseResponse(stream)

                // add these boolean values so we can check for them after the request
                json[CONFLICT_STATUS_KEY] = result.isConflictDetected()
                // These overwrite any same-named fields returned by the parser. For a 409 this
                // writes conflictDetected=true, bad_request=false and record_not_found=false.
                json[BAD_REQUEST_ERROR_STATUS_KEY] = result.isBadRequest()
                json[NOT_FOUND_ERROR_STATUS_KEY] = result.isNotFound()

                result.parsedResponse = json

                // Closing the body stream releases the connection on success; the error branches
                // close the whole response instead.
                stream.close()
            } catch (e: IOException) {
                // JsonProcessingException extends IOException, so it must be checked first to tell
                // parse failures apart from transport failures.
                if (e is JsonProcessingException) {
                    response?.close()
                    FirebaseCrashlytics.getInstance()
                        .log(
                            String.format(
                                Locale.getDefault(),
                                "Json processing exception in core, with status code : %d",
                                statusCode,
                            ),
                        )
                    result.serviceError = context.getString(R.string.json_processing_error)
                    FirebaseCrashlytics.getInstance().recordException(e)
                } else {
                    response?.close()
                    // Every other I/O failure, including a missing body, is shown as the offline
                    // message.
                    result.serviceError =
                        context.getString(
                            R.string.internet_connection_offline_error,
                        )
                    FirebaseCrashlytics.getInstance().recordException(e)
                    e.printStackTrace()
                }
            }
            return result
        }

        // A null jsonBody is sent as "{}". The same holds for doPost, doPatch and doDelete, so
        // doDelete always carries a JSON body.
        fun doPut(
            path: String,
            jsonBody: Map<String, Any?>?,
            callback: Callback,
        ) {
            performRequestWithBody(HttpMethod.PUT, path, jsonBody, callback)
        }

        fun doPost(
            path: String,
            jsonBody: Map<String, Any?>?,
            callback: Callback,
        ) {
            performRequestWithBody(HttpMethod.POST, path, jsonBody, callback)
        }

        fun doPatch(
            path: String,
            jsonBody: Map<String, Any?>?,
            callback: Callback,
        ) {
            performRequestWithBody(HttpMethod.PATCH, path, jsonBody, callback)
        }

        fun doDelete(
            path: String,
            jsonBody: Map<String, Any?>?,
            callback: Callback,
        ) {
            performRequestWithBody(HttpMethod.DELETE, path, jsonBody, callback)
        }

        // Only buildRequestWithBody switches on this. A GET passed there falls to its else branch,
        // which leaves the builder's default GET with no body.
        enum class HttpMethod {
            GET,
            POST,
            PUT,
            PATCH,
            DELETE,
        }

        fun doGet(
            path: String,
            params: Map<String, String>?,
            callback: Callback,
        ) {
            performGetRequest(path, params, callback)
        }

        // The path is resolved for V4, and `!!` throws if the resulting string is not a valid HTTP
        // URL. The body is serialized with LegacyResponseParser's shared mapper.
        private fun buildRequestWithBody(
            requestType: HttpMethod,
            path: String,
            json: Map<String, Any?>?,
        ): Request {
            val url =
                apiHostProvider.fullyQualifiedURL(path, ApiHostProvider.ApiVersion.V4)
                    .toHttpUrlOrNull()!!
                    .newBuilder()

            // A null map becomes an empty one, which serializes to "{}".
            val jsonParams = json ?: HashMap<String, Any>()
            val requestBuilder =
                Request.Builder()
                    .url(url.build())
                    .header("Accept", "application/json")
            try {
                val params =
                    LegacyResponseParser.mapper.writeValueAsString(jsonParams)
                val jsonRequestBody =
                    params.toRequestBody("application/json".toMediaTypeOrNull())
                requestBuilder.addHeader("Content-Type", "application/json")
                when (requestType) {
                    HttpMethod.PUT -> requestBuilder.put(jsonRequestBody)
                    HttpMethod.POST -> requestBuilder.post(jsonRequestBody)
                    HttpMethod.PATCH -> requestBuilder.patch(jsonRequestBody)
                    HttpMethod.DELETE -> requestBuilder.delete(jsonRequestBody)
                    else -> {}
                }
            } catch (e: JsonProcessingException) {
                // Serialization failures are recorded and then rethrown to whoever called doPut,
                // doPost, doPatch or doDelete.
                FirebaseCrashlytics.getInstance().recordException(e)
                throw e
            }
            return requestBuilder.build()
        }

        // Each param is added with addQueryParameter, which percent-encodes it, e.g. {"page":"2"}
        // appends "?page=2". An unparseable URL skips the loop through `?.` and then throws at
        // `url!!`.
        private fun buildGetRequest(
            path: String,
            params: Map<String, String>?,
        ): Request {
            var url =
                apiHostProvider.fullyQualifiedURL(path, ApiHostProvider.ApiVersion.V4).toHttpUrlOrNull()
                    ?.newBuilder()
            if (params != null) {
                for ((key, value) in params) {
                    url?.addQueryParameter(key, value)
                }
            }
            val request =
                Request.Builder()
                    .url(url!!.build())
                    .addHeader("Accept", "application/json")
                    .get()
            return request.build()
        }

        private fun performGetRequest(
            path: String,
            params: Map<String, String>?,
            callback: Callback,
        ) {
            val request = buildGetRequest(path, params)
            httpClient.newCall(request).enqueue(callback)
        }

        // Each flag is set from the status code alone, so at most one is true. Codes such as 200
        // or 500 leave all three false.
        class ParsedResponse {
            private var isBadRequest = false
            private var isConflictDetected = false
            private var isNotFound = false
            /**
             * Stays null whenever serviceError was set, because a custom 5xx message or a failure
             * stops parsing.
             */
            var parsedResponse: Map<String, Any?>? = null
            /**
             * Non-null means the request failed from the caller's view. Its value is a localized
             * message taken from string resources.
             */
            var serviceError: String? = null

            fun setStatusCode(statusCode: Int) {
                when (statusCode) {
                    409 -> isConflictDetected = true
                    400 -> isBadRequest = true
                    404 -> isNotFound = true
                }
            }

            fun isConflictDetected(): Boolean = isConflictDetected

            fun isBadRequest(): Boolean = isBadRequest

            fun isNotFound(): Boolean = isNotFound
        }
    }
