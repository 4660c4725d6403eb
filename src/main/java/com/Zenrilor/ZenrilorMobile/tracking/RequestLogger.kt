/*
 * Acts as an OkHttp interceptor that passes a short multi-line summary of each request, and then
 * of its response or failure, to the given Logger. Each summary's lines are joined with newlines
 * and sent as one message. With includeFullData, non-empty query parameters and a pretty-printed
 * JSON body are added, and JSON content types are shown. Otherwise only the path and selected
 * headers appear.
 */
package com.Zenrilor.ZenrilorMobile.tracking

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.web.Utils
import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

@StabilityInferred(parameters = 0)
class RequestLogger(private val logger: Logger, private val includeFullData: Boolean = false): Interceptor {
    fun interface Logger {
        fun log(message: String)
    }

    /**
     * Builds indented lines for Content-Type, unless it is JSON and full data is off, and for
     * non-empty Idempotency-Key and X-Request-Id values. A non-empty Cookies header shows only
     * that it is present. Any exception becomes a log line instead of failing the call.
     */
    private fun headerLogs(headers: Headers): Array<String> {
        val logs = mutableListOf<String>()
        try {
            headers["Content-Type"]?.let { contentType ->
                if (!contentType.contains("application/json") || includeFullData) {
                    logs += "     Content-Type: $contentType"
                }
            }

            for (x in arrayOf("Idempotency-Key", "X-Request-Id")) {
                headers.get(x)?.let {    if(it.length != 0) {
                    logs += "     ${x}: $it"
                }
                }
            }
            headers.get("Cookies")?.let {       if(it.length > 0) {
            logs += "     Cookies: present"
            }
            }
        } catch (e: Exception) {
            logs += "     Logging caused exception: ${e::class.java}"
        }
        return logs.toTypedArray()
    }
    private fun log(logger: Logger, vararg log: String) {
        logger.log(log.joinToString("\n"))
    }

    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        var request = chain.request()

        val urlString = request.url.pathSegments.joinToString("/")
        var logs = arrayOf("🚀-> ${request.method} /$urlString", *headerLogs(request.headers))
        if (includeFullData) {
            val parameters =
                request.url.queryParameterNames.toList().map { Pair(it, request.url.queryParameter(it)) }.toMutableList()
            // Parameters with null or empty values are dropped; the last kept one is drawn with ┗
            // and the rest with ┣.
            val realParameters = parameters.filter { !android.text.TextUtils.isEmpty(it.second) }
            if(realParameters.isNotEmpty()){
                logs += "     Parameters"
                realParameters.forEachIndexed { index, it -> logs += "      ${if (index + 1 == realParameters.size) "┗" else "┣"}━ ${it.first}: ${it.second}" }
            }
            val body = request.body
            if (request.headers["Content-Type"]?.contains("application/json") == true && body != null) {
                // A one-shot body can be written only once, so copying it here would use it up
                // before the real call.
                if (body.isOneShot()) {
                    logs += "     Body: is one shot and cannot be logged"
                } else {
                    logs += "     Body:"
                    try {
                        val buffer = Buffer()
                        request.body?.writeTo(buffer)
                        // The body is copied into a buffer, parsed as a map and written back
                        // pretty-printed, and each output line is indented to match the summary.
                        val objmap = Utils.sharedMapper.reader().readValue(buffer.inputStream(), HashMap::class.java)
                        val output = Utils.sharedMapper.writerWithDefaultPrettyPrinter().writeValueAsString(objmap)
                        for (line in output.split("\n")) { logs += "     " + line}
                    } catch (e: IOException) {
                        logs+= "     Crash when reading body: $e"
                    }
                }
            }
        }
        logs += "     END Request"
        log(logger, *logs)
        
        val response = try {
            chain.proceed(request)
        } catch (throwable: Exception) {
            val errorLogs = arrayOf(
                "<-🚧 FAILED ${request.method} /$urlString",
                "     Exception: ${throwable.javaClass.simpleName}",
                "     END Failure"
            )
            log(logger, *errorLogs)
            throw throwable
        }
        // Duration comes from the response's send and receive timestamps, e.g. 320 ms is under 500
        // and gets 🥈.
        val timeSpentInMs = response.receivedResponseAtMillis - response.sentRequestAtMillis

        val logs1 = mutableListOf("<-${when {
            timeSpentInMs < 50L -> "🥇"
            timeSpentInMs < 500L -> "🥈"
            timeSpentInMs < 2000L -> "🥉"
            else -> "💩"
        }} ${response.code} ${response.message.ifEmpty{""}} /$urlString (${timeSpentInMs}ms)"
        )

        // Response headers go through the same filter as the request headers.
        logs1 += headerLogs(response.headers)
        logs1 += "     END Response"
        log(logger, *logs1.toTypedArray())
        return response
    }

}
