/*
 * A feature-status holder that fills its display settings from a server-style behavior map.
 * parseBehaviorData copies the ad URL, badge style, button theme and button-text override onto its
 * properties, and the enum factories map their strings onto enum values. Tracking is a separate
 * flag, written with setTracking and read through trackingEnabled.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus

@StabilityInferred(parameters = 0)
class DummyUsersFeatureStatus : FeatureStatus {
    override var visible: Boolean = false
    override var enabled: Boolean = false
    var adUrl: String? = null
        private set
    /**
     * Both lateinit enums are assigned only when their key is present in a parsed map. Reading one
     * before such a parse throws UninitializedPropertyAccessException.
     */
    lateinit var badgeStyle: BadgeStyle
        private set
    lateinit var buttonTheme: ButtonTheme
        private set
    override var method: String? = null
    var buttonText: String? = null
        private set
    private var tracking = false

    /**
     * Only keys present in the map are applied, so the others keep their earlier values. A
     * non-null map always returns true, whatever its contents.
     */
    override fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean {
        if (behavior != null) {
            if (behavior["webview"] != null) {
                val webview = behavior["webview"] as HashMap<*, *>
                // TextUtils.isEmpty treats both null and "" as empty, so a missing or blank url
                // leaves adUrl unchanged.
                if (!TextUtils.isEmpty(webview["url"] as String?)) {
                    val url = (behavior["webview"] as HashMap<*, *>)["url"] as String?
                    adUrl = url
                }
            }

            if (behavior["badge_style"] != null) {
                badgeStyle = BadgeStyle.from(behavior["badge_style"] as String)
            }

            if (behavior["theme"] != null) {
                buttonTheme = ButtonTheme.from(behavior["theme"] as String)
            }

            if (behavior["add_person_button_text_override"] != null) {
                buttonText = behavior["add_person_button_text_override"] as String
            }

            return true
        }
        // With no map, the result falls back to the enabled and visible flags, which must both be
        // true.
        return enabled && visible
    }

    override val trackingEnabled: Boolean
        get() = tracking

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }

    enum class BadgeStyle(val style: String) {
        NONE("none"),
        BETA("beta"),
        PRO("pro");

        companion object {
            /**
             * The match is exact and case-sensitive. For example, "beta" gives BETA, while "Beta"
             * or "premium" gives NONE.
             */
            fun from(name: String): BadgeStyle {
                return entries.find { it.style == name } ?: NONE
            }
        }
    }

    enum class ButtonTheme(val theme: String) {
        FREE("free"),
        PRO("pro"),
        UNKNOWN("unknown");

        companion object {
            /**
             * Unmatched strings give UNKNOWN. For example, "trial" gives UNKNOWN.
             */
            fun from(theme: String): ButtonTheme {
                return entries.find { it.theme == theme } ?: UNKNOWN
            }
        }
    }
}
