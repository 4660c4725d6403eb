/*
 * Routes link taps in the recent-activity ad web view. URLs for which AppLinkUtils returns an
 * app-link URI never load in the web view, and any resulting navigation request goes to the
 * screen. Other URLs fall through to the parent client, and load errors are logged before the
 * parent handles them. A dismiss request also stores the ad's campaign id in preferences and
 * refreshes the screen's sections.
 */
package com.Zenrilor.ZenrilorMobile.views

import android.annotation.SuppressLint
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.Zenrilor.ZenrilorMobile.features.shared.navigation.DismissRequest
import com.Zenrilor.ZenrilorMobile.utils.AppLinkUtils
import com.Zenrilor.ZenrilorMobile.utils.AuthenticationOnlyWebViewClient

internal class RecentActivityAdWebViewClient(
    private val screen: RecentActivityScreen,
) : AuthenticationOnlyWebViewClient() {
    @SuppressLint("LogNotTimber")
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        // The request and the error may both be null, so safe calls are used and the log prints
        // "null" in that case.
        Log.e("Url load error", "Failed to load ${request?.url}. onReceivedError called with errorCode ${error?.errorCode}")
        Log.e("Url load error", "Load failure description: ${error?.description}")

        super.onReceivedError(view, request, error)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest,
    ): Boolean {
        val requestUri = request.url
        val applinksUri = AppLinkUtils.getUriIfValidApplinksUri(requestUri)
        if (applinksUri != null) {
            val navRequest = AppLinkUtils.getNavigationRequestForAppLinkPath(applinksUri, view.context)
            if (navRequest is DismissRequest) {
                // Remember the dismissed campaign so the ad is not presented again
                val campaignsAlreadyPresented = HashSet(screen.prefs.campaignsAlreadyPresented().getOr(HashSet()))
                val adFeature = screen.featureAvailability.getAdFeature("recent_activity_ad")
                val recentActivityAdCampaignId = adFeature.campaignId
                // A null or blank campaign id leaves the stored set as it was, but the sections
                // below are still refreshed.
                if (!recentActivityAdCampaignId.isNullOrBlank()) {
                    campaignsAlreadyPresented.add(adFeature.campaignId)
                    screen.prefs.edit().campaignsAlreadyPresented().put(campaignsAlreadyPresented).apply()
                }
                screen.updateSections()
            }
            if (navRequest != null) {
                screen.onRecentActivityAdTapped(navRequest, applinksUri)
            }
            // Returns true for every app-link URI, even when no navigation request was found, so
            // the web view never loads those URLs itself.
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
