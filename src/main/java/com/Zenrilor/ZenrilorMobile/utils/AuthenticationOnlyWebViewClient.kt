/*
 * Serves one chosen URL to a WebView through the app's cookie-carrying OkHttp client, taken from
 * Injector. shouldInterceptRequest compares each request with the URL stored by setUrlToSign and,
 * on an exact match, runs the request with the same method and headers. The response's code,
 * headers, body stream and parsed content type are then wrapped as a WebResourceResponse. If
 * fetching fails, or the URL does not match, the request falls through to the WebView's default
 * loading.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.text.TextUtils
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import java.util.HashMap
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.Response

open class AuthenticationOnlyWebViewClient : WebViewClient() {
    /**
     * Stays null until set, and while it is null no request matches it, so nothing is intercepted.
     */
    private var urlToSign: String? = null

    fun setUrlToSign(url: String?) {
        urlToSign = url
    }

    private fun buildSignedWebResourceResponse(request: WebResourceRequest): WebResourceResponse? {
        try {
            val cookieClient = Injector.get().coreCookieClient()

            val coreRequest = Request.Builder()
                .url(request.url.toString())
                .method(request.method, null)
                .headers(request.requestHeaders.toHeaders())
                .build()

            val coreResponse = cookieClient.newCall(coreRequest).execute()

            val mimeTypeAndCharset = getMimeTypeAndCharsetFromResponse(coreResponse)

            val mimeType = mimeTypeAndCharset["mimeType"]
            val charSet = mimeTypeAndCharset["charset"]
            val body = coreResponse.body!!

            // WebResourceResponse rejects an empty reason phrase, so an empty message falls back
            // to the status code, for example "200".
            val reasonPhrase = coreResponse.message.ifEmpty { coreResponse.code.toString() }

            return WebResourceResponse(
                mimeType, charSet, coreResponse.code, reasonPhrase,
                coreResponse.headers.toMap(), body.byteStream()
            )
        } catch (e: IOException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e: IllegalArgumentException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }

        return null
    }

    private fun getMimeTypeAndCharsetFromResponse(
        response: Response
    ): HashMap<String, String?> {
        val mediaTypeMap = HashMap<String, String?>()
        // When the header is missing, the octet-stream default is parsed like any other value.
        val contentType = response.header("content-type", "application/octet-stream")

        var mimeType = "application/octet-stream"
        var charSet: String? = null

        val mediaType: MediaType? = if (contentType != null)
            contentType.toMediaTypeOrNull() else null

        if (mediaType != null) {
            // For example, "text/html; charset=utf-8" gives the MIME type "text/html" and the
            // charset "UTF-8", and a value that cannot be parsed keeps the octet-stream default
            // and a null charset.
            mimeType = String.format("%s/%s", mediaType.type, mediaType.subtype)
            charSet = if (mediaType.charset() != null)
                mediaType.charset()!!.displayName() else null
        }

        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "application/octet-stream"
        }

        mediaTypeMap["mimeType"] = mimeType
        mediaTypeMap["charset"] = charSet

        return mediaTypeMap
    }

    override fun shouldInterceptRequest(
        view: WebView,
        request: WebResourceRequest)
    : WebResourceResponse? {
        // The comparison is on the full URL string, so a different query or fragment does not
        // match.
        if (request.url.toString() == urlToSign) {
            val response = buildSignedWebResourceResponse(request)
            if (response != null) {
                return response
            }
        }
        return super.shouldInterceptRequest(view, request)
    }
}
