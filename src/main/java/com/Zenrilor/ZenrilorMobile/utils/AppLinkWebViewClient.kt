/*
 * A WebView client that passes page start, finish and error events to an optional listener after
 * the superclass has handled them. It intercepts navigation to any URI that AppLinkUtils accepts
 * as an app link and handles it inside the app instead of loading it. All other URLs go to
 * AuthenticationOnlyWebViewClient, which may serve one signed URL itself.
 */
package com.Zenrilor.ZenrilorMobile.utils

import android.app.Activity
import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.Zenrilor.ZenrilorMobile.jobs.BackgroundJobManager

open class AppLinkWebViewClient(
    private val context: Activity,
    private val jobManager: BackgroundJobManager,
    private val isUserLoggedIn: Boolean,
    private val logApplinkPath: (String) -> Unit,
    private val pageStateListener: PageStateListener?
) : AuthenticationOnlyWebViewClient() {

    interface PageStateListener {
        fun onPageFinished(view: WebView, url: String?)
        fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?)
        fun onPageErrorReceived(view: WebView, errorCode: Int, description: String?, failingUrl: String?)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        pageStateListener?.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        pageStateListener?.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        pageStateListener?.onPageErrorReceived(view, errorCode, description, failingUrl)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url

        // A non-null result means the URI is an app link, and that returned URI is what gets
        // parsed and logged.
        val validUri = AppLinkUtils.getUriIfValidApplinksUri(uri)
        if (validUri != null) {
            val appLinkData = AppLinkUtils.getAppLinkDataForAppLinkPath(validUri,context)
            // A URI without a path is logged as "unknown".
            logApplinkPath(validUri.path ?: "unknown")
            AppLinkUtils.handleAppLinkData(appLinkData, context, jobManager, isUserLoggedIn)
            // Returning true stops the WebView from loading the app link URL itself.
            return true
        }

        return super.shouldOverrideUrlLoading(view, request)
    }
}
