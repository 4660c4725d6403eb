/*
 * Holds the server-driven state for a Pro account card: an optional web view URL, an ad
 * configuration with its campaign id, and a subscription configuration, all read from a nested
 * behavior map. parseBehaviorData is the only writer of those four values and reads each section
 * on its own, so a section absent from the map leaves the value from an earlier call in place. The
 * enabled, visible and method flags are set from outside, and tracking is switched through
 * setTracking and read back through trackingEnabled.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus

@StabilityInferred(parameters = 0)
class ProAccountCardFeatureStatus : FeatureStatus {

    @StabilityInferred(parameters = 1)
    data class ProAdConfiguration(val image: String, val body: String, val buttonTitle: String)

    @StabilityInferred(parameters = 1)
    data class ProSubscriptionConfiguration(
        val planName: String,
        val subtitle: String,
        val statusText: String,
        val accountLinkText: String
    )

    var adUrl: String? = null
        private set
    var proAdConfiguration: ProAdConfiguration? = null
        private set
    var proSubscriptionConfiguration: ProSubscriptionConfiguration? = null
        private set
    var campaignId: String? = null
        private set

    private var tracking: Boolean = false
    override var enabled: Boolean = false
    override var visible: Boolean = false
    override var method: String? = null

    override val trackingEnabled: Boolean
        get() = tracking

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }

    /**
     * Returns true for any non-null map, whatever it holds, and falls back to enabled && visible
     * only when the map is null. Each cast throws if a key inside a present section is missing or
     * of another type; a pro_ad section without campaign_id throws after proAdConfiguration has
     * already been replaced.
     */
    override fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean {
        if (behavior != null) {
            if (behavior["webview"] != null) {
                // TextUtils.isEmpty counts both a missing url and an empty one as empty, so adUrl
                // changes only when the web view section carries a non-empty URL.
                if (!TextUtils.isEmpty((behavior["webview"] as HashMap<*, *>)["url"] as String?))
                    adUrl = (behavior["webview"] as HashMap<*, *>)["url"] as String?
            }
            if (behavior["pro_ad"] != null) {
                val proAd = behavior["pro_ad"] as HashMap<*, *>
                val image = proAd["image"] as String
                val body = proAd["body"] as String
                val buttonTitle = (proAd["cta_button"] as HashMap<*, *>)["title"] as String
                proAdConfiguration = ProAdConfiguration(image, body, buttonTitle)
                campaignId = proAd["campaign_id"] as String
            }
            if (behavior["subscription"] != null) {
                val subscription = behavior["subscription"] as HashMap<*, *>
                val planName = subscription["plan_name"] as String
                val subtitle = subscription["subtitle"] as String
                val statusText = subscription["status_text"] as String
                val accountLinkText = subscription["account_link_text"] as String
                proSubscriptionConfiguration = ProSubscriptionConfiguration(planName, subtitle, statusText, accountLinkText)
            }
            return true
        }
        return enabled && visible
    }

}
