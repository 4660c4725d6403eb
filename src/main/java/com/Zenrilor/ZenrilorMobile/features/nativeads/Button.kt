/*
 * Describes a native-ad call-to-action button parsed from JSON and maps its theme string to
 * Android style, attribute and color resource IDs for rendering. Several mappings depend on dark
 * mode, read from the view passed in. getButtonStyle picks the widget kind: a timer outranks the
 * rainbow theme, which outranks regular. Unknown theme strings fall through to default resources
 * rather than failing.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import android.os.Parcelable
import android.view.View
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.utils.UIUtilities
import com.fasterxml.jackson.annotation.JsonProperty
import kotlinx.parcelize.Parcelize

@Parcelize
data class Button(
    @field:JsonProperty("title") val title: String,
    @field:JsonProperty("theme") val theme: String,
    @field:JsonProperty("action") val action: String? = null,
    @field:JsonProperty("timer") val timer: Timer? = null,
    @field:JsonProperty("applink") val applink: String? = null
) : Parcelable {
    /**
     * Its presence alone makes getButtonStyle return TIMER, whatever the theme.
     */
    @Parcelize
    data class Timer(
        @field:JsonProperty("duration") val delayDuration: Long,
        @field:JsonProperty("override_text") val overrideText: Boolean = false
    ) : Parcelable

    enum class ButtonStyle {
        TIMER,
        RAINBOW,
        REGULAR
    }

    /**
     * Returns a style resource ID. text_outline_pro switches to the themeless outline in dark
     * mode, and any unlisted theme, including rainbow, gets Button_Surface.
     */
    fun buttonStyle(view: View): Int {
        return when (theme) {
            "pro" -> R.style.Button_Pro
            "primary" -> R.style.Button_BrandPrimary
            "secondary" -> R.style.Button_BrandSecondary
            "plain" -> R.style.Button_Pro_Surface
            "text_outline_plain" -> R.style.Button_Outlined_White_Themeless
            "text_outline_primary" -> R.style.Button_Outlined_White_Primary
            "text_outline_pro" -> {
                if (UIUtilities.isDarkModeEnabled(view)) {
                    R.style.Button_Outlined_White_Themeless
                } else {
                    R.style.Button_Outlined_White_Pro
                }
            }
            else -> R.style.Button_Surface
        }
    }

    /**
     * Theme-attribute counterpart of buttonStyle. Outline plain and primary share
     * outlinedButtonSurfaceStyle, and the fallback is buttonProSurfaceStyle rather than a surface
     * attribute.
     */
    fun buttonStyleAttr(view: View): Int {
        return when (theme) {
            "pro" -> R.attr.buttonProStyle
            "primary" -> R.attr.buttonBrandPrimaryStyle
            "secondary" -> R.attr.buttonBrandSecondaryStyle
            "plain" -> R.attr.buttonProSurfaceStyle
            "text_outline_plain" -> R.attr.outlinedButtonSurfaceStyle
            "text_outline_primary" -> R.attr.outlinedButtonSurfaceStyle
            "text_outline_pro" -> {
                if (UIUtilities.isDarkModeEnabled(view)) {
                    R.attr.outlinedButtonSurfaceStyle
                } else {
                    R.attr.outlinedButtonProStyle
                }
            }
            else -> R.attr.buttonProSurfaceStyle
        }
    }

    /**
     * Example: theme "rainbow" with a timer yields TIMER, because the timer check comes first.
     */
    fun getButtonStyle(): ButtonStyle =
        if (timer != null) {
            ButtonStyle.TIMER
        } else if (theme == "rainbow") {
            ButtonStyle.RAINBOW
        } else {
            ButtonStyle.REGULAR
        }

    /**
     * Maps action to a tracking event name. A null or any unlisted action is reported as a
     * continue tap.
     */
    val getActionButtonTrackingEventName: String
        get() {
            if (action == "purchase") {
                return "Native ad: purchase action button tapped"
            } else if (action == "applink") {
                return "Native ad: applink action button tapped"
            } else {
                return "Native ad: continue action button tapped"
            }
        }

    /**
     * Returns color resource IDs, not resolved colors. For "pro" the base is purple 40 in dark
     * mode and purple 20 otherwise, and unknown themes use teal 40.
     */
    fun getProgressButtonBaseColor(view: View): Int {
        return when (theme) {
            "pro" -> if (UIUtilities.isDarkModeEnabled(view)) R.color.palette_purple_40 else R.color.palette_purple_20
            "primary" -> R.color.palette_teal_40
            "secondary" -> R.color.palette_orange_40
            "plain" -> R.color.palette_white
            "text_outline_primary" -> R.color.transparent
            else -> R.color.palette_teal_40
        }
    }

    /**
     * Only plain and text_outline_primary get non-white text. The latter, paired with its
     * transparent base color, reads as an outlined button.
     */
    fun getProgressButtonTextColor(view: View): Int {
        return when (theme) {
            "plain" -> R.color.palette_purple_20
            "text_outline_primary" -> if (UIUtilities.isDarkModeEnabled(view)) R.color.palette_teal_50 else R.color.palette_teal_30
            else -> R.color.palette_white
        }
    }

    fun getStyleAsOutlinedButton(): Boolean = theme == "text_outline_primary"

    /**
     * The theme parameter shadows the property, so the caller's base theme is mapped, not this
     * button's own theme.
     */
    fun getViewAllButtonTextColorAttrForBaseTheme(theme: String): Int {
        return when (theme) {
            "plain" -> R.attr.agnosticTextColorWhite
            "pro" -> R.attr.colorProDarkest
            else -> R.attr.colorOnBackground
        }
    }
}
