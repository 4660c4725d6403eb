/*
 * Keeps the server-driven state for a Pro Duo carousel: parseBehaviorData takes an optional web
 * view URL from the behavior map, while the enabled, visible and method flags and the tracking
 * switch are set from outside.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus

@StabilityInferred(parameters = 0)
class ProDuoCarouselFeatureStatus : FeatureStatus {

    var adUrl: String? = null
        private set

    private var tracking = false

    override var enabled = false
    override var visible = false
    override var method: String? = null

    override val trackingEnabled: Boolean
        get() = tracking

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }

    /**
     * Any non-null map yields true; only a null map falls back to enabled && visible, and an
     * absent or empty url leaves adUrl as it was.
     */
    override fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean {
        behavior?.let { behavior ->
            behavior["webview"]?.let { webViewBehavior ->
                if (!TextUtils.isEmpty((behavior["webview"] as HashMap<*, *>)["url"] as String?)) {
                    adUrl = (behavior["webview"] as HashMap<*, *>)["url"] as String?
                }
            }

            return true
        }

        return enabled && visible
    }
}
