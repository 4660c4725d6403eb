/*
 * Builds and sends HTTP requests to the API host through the injected OkHttp client and turns the
 * responses into maps. Synchronous calls run doRequest, then performRequest, which builds either a
 * GET with query parameters or a multipart form POST and executes it, then parseResponse, which
 * sets status flags and a localized service error; doRequest then copies any error into
 * currentUserMetadata.lastJsonErrorMessage. Calls that take a Callback enqueue instead: a GET, a
 * multipart POST, or a POST, PUT or DELETE with a JSON body. flattenObject turns nested maps,
 * lists and domain objects into flat string fields for the form builders. prepareReceiptIfPresent
 * turns a "receipt" path into a FileUpload, and cleanupFileUpload deletes that file afterwards.
 */
package com.Zenrilor.ZenrilorMobile.web

import android.content.Context
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.ABPerson
import com.Zenrilor.ZenrilorMobile.data.CurrentUserMetadata
import com.Zenrilor.ZenrilorMobile.data.Person
import com.Zenrilor.ZenrilorMobile.data.SelectedContact
import com.Zenrilor.ZenrilorMobile.data.Share
import com.Zenrilor.ZenrilorMobile.tracking.LogUtils
import com.fasterxml.jackson.core.JsonProcessingException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Date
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
 * A single instance per injector; every call shares the same parser and decimalFormat.
 */
@Singleton
open class WebRequestHandler @Inject constructor(
    private val context: Context,
    private val currentUserMetadata: CurrentUserMetadata,
    @Named("core") private val httpClient: OkHttpClient,
    private val apiHostProvider: ApiHostProvider,
) {
    /**
     * Used only by the synchronous doGet and doPost paths; parseResponse can also be given another
     * parser.
     */
    private val parser = LegacyResponseParser()

    /**
     * US locale, no grouping and exactly two decimals, so 1234.5 becomes "1234.50" and 3.14159
     * becomes "3.14", with no thousands commas.
     */
    private val decimalFormat = NumberFormat.getInstance(Locale.US).apply {
        isGroupingUsed = false
        maximumFractionDigits = 2
        minimumFractionDigits = 2
    }

    /**
     * A helper function to recursively flatten our JSON dictionaries. Or at least, the dictionaries that we pass as parameters,
     * which do not really have any nested structures except for dictionaries and arrays. Anything else is written
     * with its string representation.
     */
    private fun _flattenObject(obj: Any?, prefix: String?, params: MutableMap<String, String?>) {
        // Keys are built by joining each level's prefix with "__". For example, mapOf("expense" to
        // mapOf("cost" to 5.0)) gives "expense__cost" = "5.00", and the list entry users[0] with a
        // person id gives "users__0__user_id".
        when {
            // A null with a usable prefix is kept as a null value, which addPartsToMultipart sends
            // as an empty field; a null with no prefix writes nothing.
            obj == null && (prefix != null && prefix.isNotBlank()) -> params[prefix] = null
            obj is Map<*, *> -> {
                for (key in obj.keys) {
                    // Map keys must be CharSequence; any other key type throws ClassCastException
                    // here.
                    _flattenObject(obj[key], combineKeys(prefix, key as CharSequence), params)
                }
            }
            obj is List<*> -> {
                for (i in obj.indices) {
                    _flattenObject(obj[i], combineKeys(prefix, i.toString()), params)
                }
            }
            // A person with an id is sent only as a user_id reference; without one, the name and
            // email are sent so the person can be described.
            obj is Person -> {
                if (obj.personId == null) {
                    params[combineKeys(prefix, "first_name")] = obj.firstName
                    params[combineKeys(prefix, "last_name")] = obj.lastName
                    params[combineKeys(prefix, "email")] = obj.email
                } else {
                    params[combineKeys(prefix, "user_id")] = obj.personId.toString()
                }
            }
            obj is ABPerson -> {
                val defContactMethod = obj.defaultContactInfoSelectionMethod
                // The chosen value is always sent under "email", even when it is a phone number
                // taken from phoneNumbersAsStrings.
                val defUserEmail = when {
                    // prefer the selected email, then the first email, then the first phone number
                    (obj.selectedEmail != null) -> obj.selectedEmail
                    (obj.emails != null && (obj.emails!!.count() > 0)) -> obj.emails!![0]
                    (obj.phoneNumbers != null && (obj.phoneNumbers!!.count() > 0)) -> obj.phoneNumbersAsStrings[0]
                    else -> null
                }

                // default_contact is only sent when there is a contact value for it to refer to.
                if (defUserEmail != null) {// if there is actually an email here
                    params[combineKeys(prefix, "email")] = defUserEmail
                    params[combineKeys(prefix, "first_name")] = obj.firstName
                    params[combineKeys(prefix, "last_name")] = obj.lastName
                    params[combineKeys(prefix, "default_contact")] = defContactMethod
                } else {
                    params[combineKeys(prefix, "first_name")] = obj.firstName
                    params[combineKeys(prefix, "last_name")] = obj.lastName
                }
            }
            obj is SelectedContact -> {
                // Same shape as the ABPerson case, but the only source of a contact value is the
                // email field.
                val defUserEmail: String? = when {
                    (obj.email != null) -> obj.email
                    else -> null
                }

                if (defUserEmail != null) {// if there is actually an email here
                    params[combineKeys(prefix, "email")] = defUserEmail
                    params[combineKeys(prefix, "first_name")] = obj.contactFirstName
                    params[combineKeys(prefix, "last_name")] = obj.contactLastName
                    params[combineKeys(prefix, "default_contact")] = obj.defaultContactSelectionMethod
                } else {
                    params[combineKeys(prefix, "first_name")] = obj.contactFirstName
                    params[combineKeys(prefix, "last_name")] = obj.contactLastName
                }
            }
            obj is Share -> {
                // The share's person nests under "user", so with prefix "users__0" a known person
                // becomes "users__0__user__user_id". Both amounts are converted to double and
                // given two decimals, so "users__0__owed_share" = "12.50".
                _flattenObject(obj.person, combineKeys(prefix, "user"), params)
                params[combineKeys(prefix, "owed_share")] = decimalFormat.format(obj.owedShareValue.toDouble())
                params[combineKeys(prefix, "paid_share")] = decimalFormat.format(obj.paidShareValue.toDouble())
            }
            // Dates are sent in the server's time string form; a Date passed with no prefix
            // produces nothing.
            obj is Date -> {
                if (prefix != null) {
                    params[prefix] = Utils.getServerTimeStringFromDate(obj)
                }
            }
            // decimalFormat adds no grouping separators, so amounts such as 1234.5 go out as
            // "1234.50".
            obj is Double || obj is BigDecimal -> {
                if (prefix != null) {
                    // we're going to strip out any commas from the amount as well
                    params[prefix] = decimalFormat.format(obj)
                }
            }
            else -> {
                // Strings, numbers such as Int, and Booleans land here. At the top level (null
                // prefix) nothing is written, so flattening a bare scalar returns an empty map.
                if (prefix != null) {
                    // if all else fails, just try to get the actual string representation of the object
                    params[prefix] = obj.toString()
                }
            }
        }
    }

    private fun addBodyPartsToMultipart(entity: MultipartBody.Builder, fileUpload: FileUpload) {
        // Adds one form-data part that carries a filename, so the server receives it as a file
        // field.
        entity.addPart(MultipartBody.Part.createFormData(fileUpload.parameterName, fileUpload.fileName, fileUpload.requestBody))
    }

    /**
     * This puts our collection of name value pairs into the body of the multipart post request.
     */
    private fun addPartsToMultipart(entity: MultipartBody.Builder, nameValuePairs: Map<String, Any?>?) {
        // A null or empty map adds no parts.
        if (nameValuePairs == null || nameValuePairs.isEmpty()) {
            return
        }

        for (entry in nameValuePairs.entries) {
            val key = entry.key
            val value = entry.value
            // A null value becomes an empty field. A non-null value must already be a String, as
            // the output of flattenObject is; any other type throws ClassCastException.
            if (value == null) {
                entity.addFormDataPart(key, "")
            } else {
                entity.addFormDataPart(key, value as String)
            }
        }
    }

    private fun buildGetRequest(path: String, params: Map<String, Any?>?, headers: Map<String, String?>?): Request {
        // The path is resolved against the V3 API version; a result OkHttp cannot parse throws at
        // the "!!".
        val url = apiHostProvider.fullyQualifiedURL(path, ApiHostProvider.ApiVersion.V3).toHttpUrlOrNull()!!
        val httpBuilder = url.newBuilder()
        if (params != null) {
            for (entry in params.entries) {
                // Values must be String or null; a null value adds the bare parameter name with no
                // "=value".
                httpBuilder.addQueryParameter(entry.key, entry.value as String?)
            }
        }
        val requestBuilder = Request.Builder()
        // A supplied header map replaces the default Accept header, and null-valued headers are
        // skipped, so doRawGet with a null mimeType sends no Accept header at all.
        if (headers != null) {
            for (header in headers.keys) {
                val value = headers[header]
                value?.let {
                    requestBuilder.addHeader(header, it)
                }
            }
        } else {
            requestBuilder.addHeader("Accept", "application/json")
        }
        return requestBuilder
            .url(httpBuilder.build())
            .get()
            .build()
    }

    private fun buildLegacyPostRequest(path: String, params: Map<String, Any?>?, fileUpload: FileUpload?): Request {
        // Form fields are added first and the file part last.
        val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        if (params != null) {
            addPartsToMultipart(multipartBuilder, params)
        }
        if (fileUpload != null) {
            addBodyPartsToMultipart(multipartBuilder, fileUpload)
        }
        return Request.Builder()
                .url(apiHostProvider.fullyQualifiedURL(path, ApiHostProvider.ApiVersion.V3))
                .post(multipartBuilder.build())
                .build()
    }

    private fun buildRequestWithBody(type: HttpMethod, path: String, json: Map<String, Any?>?): Request {
        // A null map is sent as an empty JSON object "{}".
        val jsonBody = json ?: hashMapOf()
        val url = apiHostProvider.fullyQualifiedURL(path, ApiHostProvider.ApiVersion.V3).toHttpUrlOrNull()!!
        val httpBuilder = url.newBuilder()
        var stringBody: String? = null
        try {
            // Serialization uses the shared mapper from LegacyResponseParser; a failure is only
            // recorded to Crashlytics here.
            stringBody = LegacyResponseParser.mapper.writeValueAsString(jsonBody)
        } catch (e: JsonProcessingException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
        val body = stringBody!!.toRequestBody("application/json".toMediaTypeOrNull())
        val requestBuilder = Request.Builder()
            .url(httpBuilder.build())
            .header("Accept", "application/json")
        // The callers shown pass only PUT, POST or DELETE; for GET no method is set and the
        // builder's default GET is used.
        when (type) {
            HttpMethod.PUT ->
                requestBuilder.put(body)
            HttpMethod.POST ->
                requestBuilder.post(body)
            HttpMethod.DELETE ->
                requestBuilder.delete(body)
            else -> {
                //no body for GET
            }
        }

        return requestBuilder.build()
    }

    /**
     * Joins a key to its prefix with a double underscore, so nested structures end up flattened.
     */
    private fun combineKeys(prefix: String?, key: CharSequence): String {
        // For example, combineKeys("users__0", "user") returns "users__0__user", and a null prefix
        // returns the key unchanged.
        return if (prefix != null) "${prefix}__${key}" else key.toString()
    }

    /**
     * Only 500, 502 and 503 get a canned message, and for these parseResponse skips reading the
     * body; every other code, including 4xx, returns null so the body is parsed.
     */
    private fun customErrorForStatusCode(statusCode: Int): String? {
        return when (statusCode) {
            500 ->
                this.context.getString(R.string.general_unknown_error)
            502 ->
                this.context.getString(R.string.an_unexpected_NUMBER_server_error_occured, "502")
            503 ->
                this.context.getString(R.string.downtime_error_message)
            else ->
                null
        }
    }

    /**
     * This performs a synchronous request and parses the result via a ResponseParser.
     */
    private fun doRequest(type: HttpMethod, path: String, params: Map<String, Any?>?, fileUpload: FileUpload?, parser: ResponseParser): HashMap<String, Any> {
        // Executes synchronously on the calling thread, then parses. The result is always a map:
        // empty on network failure or unparseable JSON, and never an exception.
        try {
            val response = performRequest(type, path, params, fileUpload, null)
            val parsedResponse = parseResponse(response, parser)

            // Stores the last error for later display; a success does not clear an older message.
            parsedResponse.serviceError?.apply {
                currentUserMetadata.lastJsonErrorMessage = this
            }
            // In the canned-error branch parseResponse only stored the status code, so this also
            // adds the four error flags there. When nothing was parsed, the method returns an
            // empty map.
            return parsedResponse.parsedResponse?.apply {
                put(ERROR_STATUS_KEY_CONFLICT_DETECTED, parsedResponse.isConflictDetected)
                put(ERROR_STATUS_KEY_BAD_REQUEST, parsedResponse.isBadRequest)
                put(ERROR_STATUS_KEY_NOT_FOUND, parsedResponse.isNotFound)
                put(ERROR_STATUS_KEY_UNPROCESSABLE_REQUEST, parsedResponse.isUnprocessableRequest)
            } ?: hashMapOf()
        } catch (e: IOException) {
            // Failures from execute itself, such as no connectivity, are reported as an offline
            // error.
            val err = context.getString(R.string.internet_connection_offline_error)
            currentUserMetadata.lastJsonErrorMessage = err
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return hashMapOf()
    }

    /**
     * Asynchronous GET request.
     */
    private fun performGetRequest(path: String, params: Map<String, Any?>?, callback: Callback) {
        // Passing null headers gives the default "Accept: application/json".
        val request = buildGetRequest(path, params, null)
        httpClient.newCall(request).enqueue(callback)
    }

    /**
     * Synchronous request which returns the raw response object.
     */
    @Throws(IOException::class)
    private fun performRequest(type: HttpMethod, path: String, params: Map<String, Any?>?, fileUpload: FileUpload?, headers: Map<String, String?>?): Response {
        // Every method other than GET is sent as a multipart POST; the callers shown pass only GET
        // or POST.
        val request = if (type == HttpMethod.GET) {
            buildGetRequest(path, params, headers)
        } else {
            // Just POST for any other endpoint type for now
            buildLegacyPostRequest(path, params, fileUpload)
        }
        return httpClient.newCall(request).execute()
    }

    /**
     * Asynchronous POST or PUT with a JSON body.
     */
    private fun performRequestWithBody(type: HttpMethod, path: String, json: Map<String, Any?>?, callback: Callback) {
        // Enqueued, so the callback runs on OkHttp's dispatcher thread with the raw Response.
        val request = buildRequestWithBody(type, path, json)
        httpClient.newCall(request).enqueue(callback)
    }

    fun cleanupFileUpload(fileUpload: FileUpload?) {
        // Only uploads made by fromFile carry a file, so uploads built from byte arrays are left
        // alone. A failed delete is logged, not thrown.
        if (fileUpload?.file != null) {
            if (!fileUpload.file.delete()) {
                LogUtils.jvmLogSync("Unable to delete uploaded file")
                FirebaseCrashlytics.getInstance().log("$TAG: Unable to delete uploaded file")
            }
        }
    }

    fun doGet(path: String, params: Map<String, Any?>?): Map<String, Any> {
        // Synchronous; it blocks until the response is parsed, so callers must not be on a thread
        // that cannot block.
        return doRequest(HttpMethod.GET, path, params, null, parser)
    }

    fun doLegacyPost(path: String, params: Map<String, Any?>?, fileUpload: FileUpload?, callback: Callback) {
        // Unlike doPost, the callback gets the raw Response; nothing here parses it or records
        // errors.
        val request = buildLegacyPostRequest(path, params, fileUpload)
        httpClient.newCall(request).enqueue(callback)
    }

    /**
     * This performs a synchronous request and parses the result via a ResponseParser.
     */
    open fun doPost(path: String, params: Map<String, Any?>?, fileUpload: FileUpload?): Map<String, Any> {
        // Any receipt must already have been moved into fileUpload by prepareReceiptIfPresent.
        return doRequest(HttpMethod.POST, path, params, fileUpload, parser)
    }

    fun doPut(path: String, jsonBody: Map<String, Any?>?, callback: Callback) {
        // The map is sent as a JSON body, not as form fields.
        performRequestWithBody(HttpMethod.PUT, path, jsonBody, callback)
    }

    @Throws(IOException::class)
    fun doRawGet(path: String, mimeType: String?, params: Map<String, Any?>?): InputStream {
        // The caller picks the Accept type, for example a PDF or image type, instead of JSON.
        val headers = hashMapOf<String, String?>("Accept" to mimeType)
        val response = performRequest(HttpMethod.GET, path, params, null, headers)
        // The status code is not examined, so an error body is returned like any other. The caller
        // owns the stream and must close it; a missing body throws IOException.
        return response.body?.byteStream() ?: throw IOException()
    }

    fun flattenObject(obj: Any): MutableMap<String, String?> {
        // Starts with a null prefix, so top-level map keys are used as they are.
        val params = hashMapOf<String, String?>()
        _flattenObject(obj, null, params)
        return params
    }

    /**
     * Exposes the interceptors of [httpClient].
     */
    val interceptors: List<Interceptor>
        get() = httpClient.interceptors

    fun parseJsonForErrorMessage(json: Any?): String? {
        // Delegates to the shared static parser logic.
        return LegacyResponseParser.parseJsonForErrorMessage(json)
    }

    /**
     * Synchronously parses the response via the given parser.  We include some common exception handling
     * blocks and status handling in here.
     */
    fun parseResponse(response: Response?, parser: ResponseParser): ParsedResponse {
        // statusCode stays -1 in the log message if reading the code fails.
        val parsedResponse = ParsedResponse()
        var statusCode = -1
        try {
            statusCode = response!!.code
            // The error flags are set before branching, so both branches see them.
            parsedResponse.setStatusCode(statusCode)
            val error = customErrorForStatusCode(statusCode)
            // For 500, 502 and 503 the body is never read; closing the response frees the
            // connection.
            if (error != null) {
                parsedResponse.serviceError = error
                parsedResponse.parsedResponse = hashMapOf(STATUS_KEY to statusCode)
                response.close()
            } else {
                val inputStream = response.body?.byteStream() ?: throw IOException()
                // The parser's map gets the status and all four flags. For example, a 404 with a
                // JSON body yields the parsed fields plus status_code = 404 and record_not_found =
                // true.
                parsedResponse.parsedResponse = parser.parseResponse(inputStream).apply {
                    put(STATUS_KEY, statusCode)
                    put(ERROR_STATUS_KEY_CONFLICT_DETECTED, parsedResponse.isConflictDetected)
                    put(ERROR_STATUS_KEY_BAD_REQUEST, parsedResponse.isBadRequest)
                    put(ERROR_STATUS_KEY_NOT_FOUND, parsedResponse.isNotFound)
                    put(ERROR_STATUS_KEY_UNPROCESSABLE_REQUEST, parsedResponse.isUnprocessableRequest)
                }

                // Closing the body stream releases the response once parsing is done.
                inputStream.close()
            }
        } catch (e: JsonProcessingException) {
            // On a parse failure parsedResponse stays null, so doRequest returns an empty map, and
            // serviceError gives the user a message.
            response?.close()
            // We still need a message stored in here so we can offer some user facing errors
            val message = String.format(Locale.getDefault(),
                    "Json processing exception in core, with status code : %d",
                    statusCode)
            FirebaseCrashlytics.getInstance().log(message)
            parsedResponse.serviceError = this.context.getString(R.string.json_processing_error)
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: IOException) {
            response?.close()
            // This also covers a response with no body, which is thrown as IOException above.
            parsedResponse.serviceError = this.context.getString(R.string.internet_connection_offline_error)
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return parsedResponse
    }

    /**
     * Removes the receipt path from the given hash and turns it into a file upload, if present.
     * Throws if the receipt file cannot be found or is neither a .jpeg nor a .pdf.
     */
    @Throws(FileNotFoundException::class)
    fun prepareReceiptIfPresent(hash: MutableMap<String, Any?>): FileUpload? {
        var fileUpload: FileUpload? = null

        // A null receipt value is treated as absent and its key is left in the map.
        if (hash.containsKey("receipt") && hash["receipt"] != null) {
            var receiptPath = hash["receipt"] as String
            var receiptFile = File(receiptPath)
            // sanity check for double .jpeg problem
            val mediaType: String
            // The suffix check is case-sensitive on the absolute path, so ".JPEG" or ".jpg" fall
            // to the else branch and throw.
            val fileExistenceCheck = receiptFile.absolutePath
            when {
                fileExistenceCheck.endsWith(".jpeg") -> {
                    mediaType = "image/jpeg"
                    // If "x.jpeg" is missing, this tries "x.jpeg.jpeg"; a PDF's existence is not
                    // checked here.
                    if (!receiptFile.exists()) {
                        receiptPath += ".jpeg"

                        val internalFile = File(receiptPath)
                        if (internalFile.exists()) {
                            // the file was stored with a doubled ".jpeg" extension
                            receiptFile = internalFile
                            LogUtils.jvmLogSync("Recovered receipt upload with double .jpeg.jpeg at the end")
                        } else {
                            throw FileNotFoundException("Could not find receipt file")
                        }
                    }
                }
                fileExistenceCheck.endsWith(".pdf") -> {
                    mediaType = "application/pdf"
                }
                else -> {
                    val receiptMessage = "File does not end in .jpeg or .pdf ${receiptFile.absolutePath}"
                    FirebaseCrashlytics.getInstance().log(receiptMessage)
                    throw FileNotFoundException(receiptMessage)
                }
            }

            // Removed so the path is not also sent as a text field by the multipart builder.
            hash.remove("receipt")

            // The file is read when the request body is written, so it must still exist until the
            // request is sent; cleanupFileUpload deletes it afterwards.
            fileUpload = FileUpload.fromFile("receipt", mediaType, receiptFile)
        }

        return fileUpload
    }

    /**
     * Asynchronous request
     */
    fun doGet(path: String, params: Map<String, Any?>?, callback: Callback) {
        // The callback receives the raw Response; the default JSON Accept header is sent.
        performGetRequest(path, params, callback)
    }

    /**
     * Asynchronous POST with a JSON body.
     */
    fun doPost(path: String, jsonBody: Map<String, Any?>?, callback: Callback) {
        // Sends JSON, unlike the synchronous doPost, which sends a multipart form.
        performRequestWithBody(HttpMethod.POST, path, jsonBody, callback)
    }

    /**
     * Asynchronous DELETE with a JSON body.
     */
    fun doDelete(path: String, jsonBody: Map<String, Any?>?, callback: Callback) {
        // The JSON body is sent with the DELETE method.
        performRequestWithBody(HttpMethod.DELETE, path, jsonBody, callback)
    }

    /**
     * Sends "{}" as the body, because a null map becomes an empty object.
     */
    fun doDelete(path: String, callback: Callback) = doDelete(path, null, callback)

    /**
     * PUT and DELETE are only honoured by the JSON-body path; the multipart path treats them as
     * POST.
     */
    enum class HttpMethod {
        GET, POST, PUT, DELETE
    }

    /**
     * Represents a parsed response.  This just wraps the service error, if present, the response parameter dictionary, if present and
     * also provides substantial inspection to rule-out certain critical error kinds.  These are built up by [WebRequestHandler.parseResponse].
     */
    class ParsedResponse {
        /**
         * Holds the localized message shown to the user, set for canned status errors, parse
         * failures and IO failures.
         */
        var serviceError: String? = null
        /**
         * Null after a parse or IO failure.
         */
        var parsedResponse: HashMap<String, Any>? = null
        var isConflictDetected = false
            private set
        var isBadRequest = false
            private set
        var isNotFound = false
            private set
        var isUnprocessableRequest = false
            private set

        /**
         * Only 400, 404, 409 and 422 set a flag, and flags are never reset, so each response needs
         * its own instance.
         */
        fun setStatusCode(code: Int) {
            when (code) {
                400 ->
                    isBadRequest = true
                404 ->
                    isNotFound = true
                409 ->
                    isConflictDetected = true
                422 ->
                    isUnprocessableRequest = true
            }
        }
    }

    /**
     * Built only through the factories: from bytes, with no file to delete, or from a file that
     * cleanupFileUpload can later delete.
     */
    class FileUpload private constructor(val parameterName: String, val fileName: String?, val requestBody: RequestBody, val file: File?) {
        companion object {
            @JvmStatic
            fun fromByteArray(parameterName: String, contentType: String, fileName: String?, bytes: ByteArray?): FileUpload {
                val imageMediaType = contentType.toMediaTypeOrNull()
                // bytes must be non-null; the whole array is sent as the body.
                val requestBody = bytes!!.toRequestBody(imageMediaType, 0, bytes.size)
                return FileUpload(parameterName, fileName, requestBody, null)
            }

            fun fromFile(parameterName: String, contentType: String, file: File): FileUpload {
                val fileMediaType = contentType.toMediaTypeOrNull()
                // The part's filename is the file's own name, and the body reads the file when the
                // request is written.
                return FileUpload(parameterName, file.name, file.asRequestBody(fileMediaType), file)
            }
        }
    }

    companion object {
        private const val TAG = "WebRequestHandler"
        /**
         * These keys are added to every parsed response map, next to the server's own fields.
         */
        const val STATUS_KEY = "status_code"
        const val ERROR_STATUS_KEY_CONFLICT_DETECTED = "conflictDetected"
        const val ERROR_STATUS_KEY_BAD_REQUEST = "bad_request"
        const val ERROR_STATUS_KEY_NOT_FOUND = "record_not_found"
        const val ERROR_STATUS_KEY_UNPROCESSABLE_REQUEST = "unprocessable_request"
    }
}
