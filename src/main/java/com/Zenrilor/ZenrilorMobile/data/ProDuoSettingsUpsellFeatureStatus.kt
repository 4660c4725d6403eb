/*
 * Keeps the server-driven state for a Pro Duo upsell in settings: an optional web view URL plus a
 * title, description and call-to-action button. parseBehaviorData reads the URL the same way as
 * the carousel status, then builds a fresh configuration from top-level keys and keeps it only
 * when every part is filled in. AdButtonTheme turns the button's theme string into a known value,
 * with UNKNOWN for anything it does not list.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus

@StabilityInferred(parameters = 0)
class ProDuoSettingsUpsellFeatureStatus : FeatureStatus {

    @StabilityInferred(parameters = 0)
    data class ProDuoUpsellConfiguration (
        var title: String = "",
        var description: String = "",
        var buttonTitle: String = "",
        var buttonTheme: AdButtonTheme = AdButtonTheme.UNKNOWN
    )

    var adUrl: String? = null
        private set

    private var tracking = false

    override var enabled = false
    override var visible = false
    override var method: String? = null

    var upsellConfiguration: ProDuoUpsellConfiguration? = null
        private set

    override val trackingEnabled: Boolean
        get() = tracking

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }

    /**
     * All three texts must hold non-whitespace characters and the theme must be known; a map
     * without cta_button leaves buttonTitle empty and the theme UNKNOWN, so it fails.
     */
    private fun ProDuoUpsellConfiguration.isValid(): Boolean {
        return title.isNotBlank() &&
                description.isNotBlank() &&
                buttonTitle.isNotBlank() &&
                buttonTheme != AdButtonTheme.UNKNOWN
    }

    override fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean {
        behavior?.let { behavior ->
            behavior["webview"]?.let { webViewBehavior ->
                if (!TextUtils.isEmpty((behavior["webview"] as HashMap<*, *>)["url"] as String?)) {
                    adUrl = (behavior["webview"] as HashMap<*, *>)["url"] as String?
                }
            }

            // Built anew on every non-null call, so unlike adUrl an earlier configuration does not
            // carry over into a call whose map lacks these keys.
            var configuration = ProDuoUpsellConfiguration()

            behavior["cta_button"]?.let { ctaButtonBehavior ->
                configuration.buttonTitle = (ctaButtonBehavior as HashMap<*, *>)["title"] as String
                configuration.buttonTheme = AdButtonTheme.from((ctaButtonBehavior as HashMap<*, *>)["theme"] as String)
            }

            behavior["title"]?.let {
                configuration.title = it as String
            }

            behavior["description"]?.let {
                configuration.description = it as String
            }

            // Only a complete configuration is stored; an incomplete one clears it.
            upsellConfiguration = if (configuration.isValid()) configuration else null

            return true
        }

        return enabled && visible
    }


    enum class AdButtonTheme(val theme: String) {
        PRO("pro"),
        UNKNOWN("unknown");

        companion object {
            /**
             * The match is exact and case-sensitive: from("pro") gives PRO, while from("Pro") or
             * any unlisted string gives UNKNOWN.
             */
            fun from(theme: String): AdButtonTheme {
                return AdButtonTheme.entries.firstOrNull { it.theme == theme } ?: UNKNOWN
            }
        }
    }
}
