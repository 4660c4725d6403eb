/*
 * Itemization feature status that reads a server behavior map into an optional ad URL and scan
 * theme, and keeps a tracking flag behind the FeatureStatus interface. adUrl and theme are set
 * only by parseBehaviorData, so they stay null until it runs.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.text.TextUtils

import androidx.compose.runtime.internal.StabilityInferred

import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus

@StabilityInferred(parameters = 0)
class ItemizationFeatureStatus : FeatureStatus {
    var theme: ScanTheme? = null
        private set

    override var method: String? = null

    override var visible: Boolean = false
    override var enabled: Boolean = false

    var adUrl: String? = null
        private set

    /**
     * With no map the result is enabled && visible, which are false unless set elsewhere. With a
     * map the result is always true. A webview value that is not a map, or a theme that is not a
     * string, throws ClassCastException.
     */
    override fun parseBehaviorData(behaviorData: HashMap<String, Any>?): Boolean {
        if (behaviorData == null) {
            return enabled && visible
        }

        if (behaviorData["webview"] != null) {
            val webview = behaviorData["webview"] as HashMap<*, *>
            // adUrl keeps its previous value when the url is missing or empty.
            if (!TextUtils.isEmpty(webview["url"] as String?)) {
                val webviewBehaviors = behaviorData["webview"] as HashMap<*, *>
                adUrl = webviewBehaviors["url"] as String?
            }
        }

        if (behaviorData["theme"] != null) {
            theme = ScanTheme.from(behaviorData["theme"] as String)
        }

        return true
    }

    private var tracking: Boolean = false

    override val trackingEnabled: Boolean
        get() = tracking

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }
}
