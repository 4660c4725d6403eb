/*
 * Configures a WebView once at construction and then loads content described by a WebViewSource.
 * The init block sets a transparent background, the given authentication client, JavaScript, DOM
 * storage, the user agent and night-mode dark rendering. It also installs a chrome client that
 * turns JavaScript alert, confirm and prompt calls into dialogs. It clears cookies, and only when
 * that finishes does it hand the settings to ConfigureCallback. loadInitialAuthenticatedUrl
 * registers the resolved url with the client for signing before loading, while
 * loadInitialUnauthenticatedUrl loads directly. The companion helper copies local images into an
 * upload file and returns an https uri for it.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.view.LayoutInflater
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.content.ContextCompat
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.databinding.AlertTextInputViewBinding
import com.Zenrilor.ZenrilorMobile.di.Injector
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.services.ZenrilorFileManager
import com.Zenrilor.ZenrilorMobile.web.ApiHostProvider
import com.Zenrilor.ZenrilorMobile.web.WebViewCookieSync
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.customview.customView
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/**
 * Wraps a WebView that is used to present a web resource to the user, applying some app-specific customizations.
 */
class WebViewWrapper @SuppressLint("SetJavaScriptEnabled") constructor(
    context: Context,
    private val webView: WebView,
    private val source: WebViewSource,
    userAgent: String?,
    private val client: AuthenticationOnlyWebViewClient,
    private val apiHostProvider: ApiHostProvider,
    callback: ConfigureCallback
) {
    companion object {
        // Converts content uris and scheme-less file paths into an https uri on the app assets authority,
        // backed by a copy of the image in a newly created upload file. Other uris are returned unchanged.
        @Throws(IOException::class)
        fun convertToWebViewCompatibleUriIfNecessary(context: Context, imageUri: Uri): Uri? {
            if (imageUri.scheme == "content" || imageUri.scheme.isNullOrEmpty()) {
                val destinationFile =
                    ZenrilorFileManager.createFileForImageUpload(context = context, temporary = true)
                // When no upload file can be created, nothing is copied and the function returns
                // null.
                destinationFile?.let { destinationUri ->
                    val outputStream = context.contentResolver.openOutputStream(destinationUri)
                    var inputStream: InputStream? = null
                    // Only opening the input can fail here. The already opened output stream is
                    // then closed before the original exception is rethrown to the caller.
                    try {
                    imageUri.let respectImageUriNullability@{ nonNullableImageUri ->
                        inputStream =
                            if (nonNullableImageUri.scheme?.isNotEmpty() == true) {
                                context.contentResolver.openInputStream(nonNullableImageUri)
                            } else {
                                FileInputStream(File(nonNullableImageUri.path!!))
                            }
                    }
                    } catch (e: Exception) {
                        outputStream?.close()
                        throw e
                    }

                    // Both streams go to ZenrilorFileManager.copyStreamAndClose, so the upload
                    // file holds the image before its uri is rewritten below.
                    ZenrilorFileManager.copyStreamAndClose(inputStream, outputStream)
                }

                return destinationFile?.buildUpon()?.scheme("https")?.authority(
                    "appassets.androidplatform.net"
                )?.build()
            }
            return imageUri
        }
    }

    /**
     * Each handler returns true, which tells the WebView the dialog is handled here. The page's
     * JavaScript call then waits until result is confirmed or cancelled.
     */
    private inner class PromptWebChromeClient : WebChromeClient() {
        override fun onJsAlert(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            val alert = MaterialDialog(webView.context).apply {
                message(text = message)
                // An alert offers only OK, which confirms; cancelling the dialog cancels the
                // result instead.
                positiveButton(R.string.ok, click = { result?.confirm() })
                onCancel { result?.cancel() }
            }
            alert.show()
            return true
        }

        override fun onJsConfirm(
            view: WebView?,
            url: String?,
            message: String?,
            result: JsResult?
        ): Boolean {
            val alert = MaterialDialog(webView.context).apply {
                message(text = message)
                positiveButton(R.string.ok, click = { result?.confirm() })
                negativeButton(R.string.cancel_button, click = { result?.cancel() })
                onCancel { result?.cancel() }
            }
            alert.show()
            return true
        }

        override fun onJsPrompt(
            view: WebView?,
            url: String?,
            message: String?,
            defaultValue: String?,
            result: JsPromptResult?
        ): Boolean {
            // Inflated against webView only for layout params, then shown as the dialog's custom
            // view, prefilled with the page's default value.
            val binding = AlertTextInputViewBinding.inflate(LayoutInflater.from(webView.context), webView, false)
            binding.textInput.setText(defaultValue)
            val alert = MaterialDialog(webView.context).apply {
                message(text = message)
                positiveButton(
                    R.string.ok, click = { result?.confirm(binding.textInput.text?.toString()) }
                )
                negativeButton(R.string.cancel_button, click = { result?.cancel() })
                onCancel { result?.cancel() }
                customView(view = binding.root)
            }
            alert.show()
            return true
        }
    }

    init {
        webView.setBackgroundColor(
            ContextCompat.getColor(
                webView.context,
                R.color.transparent
            )
        )
        webView.webViewClient = client
        webView.settings.apply {
            javaScriptEnabled = true
            // An explicit userAgent wins; a null one falls back to the app's build user agent.
            userAgentString = userAgent
                ?: Injector.get().buildInfoProvider().userAgent
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        webView.webChromeClient = PromptWebChromeClient()
        webView.settings.domStorageEnabled = true
        // Dark rendering is set only where the WebView supports it. It mirrors the current night
        // mode: UI_MODE_NIGHT_YES turns it on, and any other value turns it off.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(
                webView.settings,
                if ((webView.resources.configuration.uiMode
                        and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                ) {
                    WebSettingsCompat.FORCE_DARK_ON
                } else {
                    WebSettingsCompat.FORCE_DARK_OFF
                }
            )
        }

        // Clear cookies before reporting the view as ready.
        WebViewCookieSync.clearCookies(context) {
            callback.onViewReady(webView.settings)
        }
    }

    /**
     * Receives the configured settings once init's cookie clearing completes. It is a fun
     * interface, so callers can pass a lambda.
     */
    fun interface ConfigureCallback {
        fun onViewReady(webSettings: WebSettings?)
    }

    // Prefixes a given url parameter with the v3 API host, if it is not already fully qualified (for example
    // the url parameter is '/reports').
    private fun getFullyQualifiedUrl(url: String): String {
        // ifEmpty turns an empty scheme into null, so it takes the same path as a missing scheme
        // and is resolved through ApiHostProvider. Any non-empty scheme keeps the url unchanged.
        return Uri.parse(url)?.scheme?.ifEmpty { null }?.let {
            url
        } ?: apiHostProvider.fullyQualifiedURL(url, ApiHostProvider.ApiVersion.V3)
    }

    fun evaluateJavascript(javascript: String, callback: ValueCallback<String?>?) {
        webView.evaluateJavascript(javascript, callback)
    }

    // Checks whether a url matches the initial url to which this wrapper was initialized with
    fun isInitialUrl(url: String?): Boolean {
        // Only Url sources have an initial url, so Html sources always make this return false. The
        // match is exact string equality against the resolved form: a source of "/reports" matches
        // the full v3 host url, not the relative string.
        val initialUrlString = (source as? WebViewSource.Url)?.url
        return !url.isNullOrEmpty() && !initialUrlString.isNullOrEmpty() && url == getFullyQualifiedUrl(
            initialUrlString
        )
    }

    fun loadInitialAuthenticatedUrl() {
        val url = (source as? WebViewSource.Url)?.url
        if (!url.isNullOrEmpty()) {
            // The client learns the resolved url before loading so it can sign that request. An
            // empty url or an Html source registers nothing and still loads.
            client.setUrlToSign(getFullyQualifiedUrl(url))
        }
        loadInitialUnauthenticatedUrl()
    }

    fun loadInitialUnauthenticatedUrl() {
        // Html content is loaded with a fixed https base url, so relative links and origin checks
        // in that markup resolve against that site.
        when (source) {
            is WebViewSource.Url -> webView.loadUrl(getFullyQualifiedUrl(source.url))
            is WebViewSource.Html -> webView.loadDataWithBaseURL(
                "https://www.sharedbills.example/",
                source.content,
                "text/html",
                "utf-8",
                null
            )
        }
    }

    fun stopLoading() {
        webView.stopLoading()
    }
}
