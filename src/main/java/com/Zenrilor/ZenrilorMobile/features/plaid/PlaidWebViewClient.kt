/*
 * Handles navigation inside the Plaid Link WebView. plaidlink URIs are never loaded. Each one is
 * parsed into a map and sent to PlaidLinkCallback according to its host. http and https links stay
 * in the WebView only when they begin with the Zenrilor redirect; every other web link is handed
 * to an external ACTION_VIEW activity. Any other scheme is left to the WebView. Load errors are
 * logged and then passed to the parent class.
 */
package com.Zenrilor.ZenrilorMobile.features.plaid

import android.content.Intent
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.Zenrilor.ZenrilorMobile.utils.AuthenticationOnlyWebViewClient

class PlaidWebViewClient(private val plaidLinkCallback: PlaidLinkCallback) : AuthenticationOnlyWebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        when (request.url.scheme) {
            "plaidlink" -> {
                // The host chooses the callback; any host other than the three constants, null
                // included, goes to onAction as the raw host string.
                val connectionType = request.url.host
                val plaidLinkUriData = PlaidUtils.parsePlaidLinkUriData(request.url)

                when (connectionType) {
                    PLAID_CONNECTED -> plaidLinkCallback.onConnected(plaidLinkUriData)
                    PLAID_EVENT -> plaidLinkCallback.onEvent(plaidLinkUriData)
                    PLAID_EXIT -> plaidLinkCallback.onExit(plaidLinkUriData)
                    else -> plaidLinkCallback.onAction(connectionType)
                }

                // Returning true consumes the URL, so the WebView never tries to load the custom
                // scheme.
                return true
            }
            "http", "https" -> {
                // Matched case-insensitively against the start of the URL.
                // Returning false lets the WebView load the page itself.
                return if (request.url.toString().startsWith(ZENRILOR_REDIRECT, ignoreCase = true)) {
                    // the redirect back to Zenrilor is loaded inside the web view
                    false
                } else {
                    // Opened in whichever app handles ACTION_VIEW for the URL, using the WebView's
                    // own context.
                    view.context.startActivity(Intent(Intent.ACTION_VIEW, request.url))

                    // Returning true keeps the WebView on its current page.
                    true
                }
            }
            else -> return false
        }
    }

    /**
     * Logs the failing URL, the error code and the description, each possibly null, before
     * delegating.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        val errorUrl = request?.url
        val errorCode = error?.errorCode
        Log.e("Url load error", "Failed to load $errorUrl. onReceivedError called with errorCode $errorCode")
        Log.e("Url load error", "Load failure description: ${error?.description}")
        super.onReceivedError(view, request, error)
    }

    companion object {
        // plaidlink:// scheme
        const val PLAID_CONNECTED = "connected"
        const val PLAID_EXIT = "exit"
        const val PLAID_EVENT = "event"
        /**
         * These uppercase values are event names, distinct from the three host values that
         * shouldOverrideUrlLoading switches on.
         */
        const val PLAID_EVENT_SEARCH_INSTITUTION = "SEARCH_INSTITUTION"
        const val PLAID_EVENT_SELECT_INSTITUTION = "SELECT_INSTITUTION"
        const val PLAID_EVENT_HANDOFF = "HANDOFF"
        const val PLAID_EVENT_ERROR = "ERROR"
        const val PLAID_EVENT_EXIT = "EXIT"
        const val PLAID_EVENT_MATCHED_SELECT_INSTITUTION = "MATCHED_SELECT_INSTITUTION"
        const val PLAID_EVENT_MATCHED_SELECT_VERIFY_METHOD = "MATCHED_SELECT_VERIFY_METHOD"
        const val PLAID_EVENT_SUBMIT_CREDENTIALS = "SUBMIT_CREDENTIALS"
        const val PLAID_EVENT_TRANSITION_VIEW = "TRANSITION_VIEW"
        const val PLAID_EVENT_OPEN = "OPEN"
        const val PLAID_EVENT_CLOSE_OAUTH = "CLOSE_OAUTH"
        const val PLAID_EVENT_OPEN_OAUTH = "OPEN_OAUTH"
        const val PLAID_EVENT_FAIL_OAUTH = "FAIL_OAUTH"
        const val PLAID_EVENT_SUBMIT_MFA = "SUBMIT_MFA"

        /**
         * Matched with startsWith() in shouldOverrideUrlLoading, so any URL beginning with this
         * string stays in the WebView.
         */
        const val ZENRILOR_REDIRECT = "https://www.zenrilor.com/applinks/callback/plaid"
    }
}
