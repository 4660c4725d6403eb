/*
 * DummyUsersEmptyGroupFeatureStatus is a FeatureStatus whose extra settings come from a server
 * behavior map. parseBehaviorData fills the ad URL, button title, button theme and half-sheet
 * flag, and the getters expose them. getButtonTextColor picks a color resource from the theme and
 * dark mode. buttonTheme is lateinit and is set only when the map has a cta_button entry, so
 * calling getButtonTextColor before that throws UninitializedPropertyAccessException.
 */
package com.Zenrilor.ZenrilorMobile.data

import android.text.TextUtils
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.utils.FeatureStatus

class DummyUsersEmptyGroupFeatureStatus : FeatureStatus {
    override var enabled: Boolean = false
    override var visible: Boolean = false
    private var tracking: Boolean = false
    /**
     * This is a read-only view of the flag stored through setTracking.
     */
    override val trackingEnabled: Boolean
        get() = tracking
    override var method: String? = null
    private var adUrl: String? = null
    private var buttonTitle: String? = null
    private var displayHalfSheet: Boolean = false

    lateinit var buttonTheme: ButtonTheme

    override fun setTracking(tracking: Boolean) {
        this.tracking = tracking
    }

    fun getAdUrl(): String? {
        return adUrl
    }

    fun getButtonTitle(): String? {
        return buttonTitle
    }

    fun getDisplayHalfSheet(): Boolean {
        return displayHalfSheet
    }

    /**
     * PRO and PRIMARY each give a light or dark variant, and UNKNOWN gives no color resource.
     */
    fun getButtonTextColor(isDarkModeEnabled: Boolean): Int? =
        when (buttonTheme) {
            ButtonTheme.PRO -> {
                if (isDarkModeEnabled) {
                    R.color.palette_purple_80
                } else {
                    R.color.palette_purple_20
                }
            }
            ButtonTheme.PRIMARY -> {
                if (isDarkModeEnabled) {
                    R.color.palette_teal_70
                } else {
                    R.color.palette_teal_20
                }
            }
            ButtonTheme.UNKNOWN -> {
                null
            }
        }

    /**
     * Any non-null map returns true, even one with none of these keys. Only a null map falls back
     * to enabled && visible.
     */
    override fun parseBehaviorData(behavior: HashMap<String, Any>?): Boolean {
        if (behavior != null) {
            if (behavior["webview"] != null) {
                // The url is stored only when it is non-empty. If webview is not a HashMap or the
                // url is not a String, the cast throws.
                if (!TextUtils.isEmpty(((behavior["webview"]) as HashMap<*, *>)["url"] as String?)) {
                    adUrl = ((behavior["webview"]) as HashMap<*, *>)["url"] as String?
                }
            }
            if (behavior["cta_button"] != null) {
                // Both title and theme are cast to non-null String, so a missing or non-string
                // value throws here.
                buttonTitle = ((behavior["cta_button"]) as HashMap<*, *>)["title"] as String
                buttonTheme =
                    ButtonTheme.from(((behavior["cta_button"]) as HashMap<*, *>)["theme"] as String)
            }
            if (behavior["display_half_sheet"] != null) {
                displayHalfSheet = (behavior["display_half_sheet"])as Boolean
            }
            return true
        }

        return enabled && visible
    }

    enum class ButtonTheme(
        val theme: String,
    ) {
        PRIMARY("text_primary"),
        PRO("text_pro"),
        UNKNOWN("unknown"),
        ;

        companion object {
            /**
             * This matches the wire string exactly. For example, "text_pro" gives PRO, and any
             * unmatched string gives UNKNOWN.
             */
            fun from(theme: String): ButtonTheme = entries.firstOrNull { theme == it.theme } ?: UNKNOWN
        }
    }
}
