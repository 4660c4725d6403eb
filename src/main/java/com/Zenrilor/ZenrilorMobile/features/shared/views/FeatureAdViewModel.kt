/*
 * Gates a paid feature behind an ad. accessFeature saves the feature name and optional navigation
 * key, then either grants access at once or, depending on the ad status, opens a web-view ad whose
 * result grants or denies access. Each outcome is posted to featureAdResult for the screen to
 * observe; processFeatureResult then passes the result on and resets it to no access.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.AdFeatureStatus
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewNavigationResult
import com.Zenrilor.ZenrilorMobile.features.shared.WebViewSource
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureAvailability
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.liveData
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyOrNull
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.propertyString

import dev.enro.core.NavigationKey
import dev.enro.core.result.registerForNavigationResult

class FeatureAdViewModel(
    savedStateHandle: SavedStateHandle,
    private val featureAvailability: FeatureAvailability,
) : ViewModel() {

    /**
     * Kept in saved state so that grant and deny, which run when the web view returns, still see
     * the feature that was requested.
     */
    private var baseFeatureName: String by savedStateHandle.propertyString("")
    private var baseNavigationKey: NavigationKey.SupportsPush? by savedStateHandle.propertyOrNull(null)

    /**
     * Starts as FeatureAdRes(false) and returns to that value after processFeatureResult handles
     * each outcome.
     */
    val featureAdResult: MutableLiveData<FeatureAdRes> by savedStateHandle.liveData(FeatureAdRes(false))

    // Subscribing or an explicit grant from the web view unlocks the feature; anything else denies it
    private val webViewResult by registerForNavigationResult<WebViewNavigationResult> { result ->
        when (result) {
            WebViewNavigationResult.SUBSCRIBED,
            WebViewNavigationResult.GRANT_FEATURE_ACCESS -> grantFeatureAccess()
            else -> denyFeatureAccess()
        }
    }

    private fun denyFeatureAccess() {
        featureAdResult.postValue(
            FeatureAdRes(
                featureName = baseFeatureName,
                hasAccess = false,
                navigationKey = baseNavigationKey
            )
        )
    }

    /**
     * Picks the web view's offline message by feature name: "charts" gives the charts text, while
     * an unlisted name such as "export" falls back to the general message.
     */
    private fun getOfflineErrorString(featureName: String): Int {

        return when (featureName) {
            "search" -> R.string.zenrilor_pro_search_ad_no_internet
            "charts" -> R.string.zenrilor_pro_view_charts_ad_offline_message
            "receipt_upload" -> R.string.zenrilor_pro_receipt_upload_offline_message
            "receipt_scanning" -> R.string.zenrilor_pro_scan_receipt_ad_offline_message
            "group_totals" -> R.string.zenrilor_pro_group_totals_offline_message
            else -> R.string.zenrilor_pro_general_offline_message
        }
    }

    private fun grantFeatureAccess() {
        featureAdResult.postValue(
            FeatureAdRes(
                featureName = baseFeatureName,
                hasAccess = true,
                navigationKey = baseNavigationKey
            )
        )
    }

    private fun resetAccess() {
        featureAdResult.postValue(FeatureAdRes(false))
    }

    private fun showProAd(adFeatureStatus: AdFeatureStatus) {

        when (adFeatureStatus.adType) {
            // Uses "subscriptions" when the status has no URL; the registered result handler above
            // then decides access.
            AdFeatureStatus.AdFeatureAdType.WEBVIEW -> webViewResult.push(WebViewNavigationKey(
                WebViewSource.Url(adFeatureStatus.adUrl ?: "subscriptions"),
                null,
                null,
                null,
                true,
                true,
                0.0,
                true,
                null,
                false,
                false,
                0,
                getOfflineErrorString(baseFeatureName)
            ))
            // An ad type of NONE grants access through the same path as a successful web-view
            // result.
            AdFeatureStatus.AdFeatureAdType.NONE -> grantFeatureAccess()
        }
    }

    fun accessFeature(featureName: String, navigationKey: NavigationKey.SupportsPush? = null) {

        baseFeatureName = featureName
        baseNavigationKey = navigationKey

        val adStatus = featureAvailability.getAdFeature(featureName)

        // Both flags must be true to skip the ad; a visible but disabled feature still goes
        // through showProAd.
        if (adStatus.visible && adStatus.enabled) {
            grantFeatureAccess()
            return
        }
        showProAd(adStatus)
    }

    fun processFeatureResult(result: FeatureAdRes, handler: (featureName: String?) -> Unit) {
        handler(result.featureName)
        // Resetting after the handler keeps a screen that observes the live data again from acting
        // on the same grant twice.
        resetAccess()
    }

    /**
     * Also passes the key given to accessFeature back to the caller.
     */
    fun processFeatureResult(result: FeatureAdRes, handler: (featureName: String?, key: NavigationKey?) -> Unit) {
        handler(result.featureName, result.navigationKey)
        resetAccess()
    }
}
