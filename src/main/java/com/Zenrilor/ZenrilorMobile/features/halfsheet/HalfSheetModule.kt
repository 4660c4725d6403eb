/*
 * Describes a half-sheet module that Jackson builds from JSON and that can travel as a Parcelable.
 * The companion reads lists of modules from one of two sources. One source is metadata cached in
 * Prefs_, reached through modules.half_sheets. The other is a response string with a top-level
 * half_sheets key. The getters in the class body turn the theme string into drawable, style and
 * attribute resources. Each getter matches the four theme constants and falls back when a theme is
 * unknown.
 */
package com.Zenrilor.ZenrilorMobile.features.halfsheet

import android.os.Parcelable

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.promotionmodule.Button
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.shared.Asset
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.annotation.JsonProperty

import kotlinx.parcelize.Parcelize

/**
 * Only theme and content have no default, so only those two are always needed when the constructor
 * is called directly.
 */
@Parcelize
data class HalfSheetModule constructor(
    @JsonProperty("theme")
    val theme: String,
    @JsonProperty("content")
    val content: String,
    @JsonProperty("campaign_id")
    val campaignId: String = "",
    @JsonProperty("cache_key")
    val cacheKey: String = "",
    @JsonProperty("conditions")
    val halfSheetConditions: ArrayList<HalfSheetModuleCondition> = arrayListOf(),
    @JsonProperty("asset")
    val asset: Asset? = null,
    @JsonProperty("header")
    val headerText: String? = null,
    @JsonProperty("primary_button")
    val primaryButton: Button? = null,
    @JsonProperty("secondary_button")
    val secondaryButton: Button? = null,
    @JsonProperty("suppress_view_events")
    val shouldSuppressViewEvents: Boolean = false,
) : Parcelable {

    companion object {
        const val THEME_PRIMARY = "primary"
        const val THEME_PRIMARY_GRADIENT = "primary_gradient"
        const val THEME_PRO = "pro"
        const val THEME_PRO_GRADIENT = "pro_gradient"

        fun getHalfSheets(cache: Prefs_) =
            if (cache.serializedMetadata().exists()) {
                val moduleMetadata: HalfSheetMetadata? =
                    Utils.sharedMapper.readValue(cache.serializedMetadata().get(), HalfSheetMetadata::class.java)
                moduleMetadata?.modules?.halfSheets
            } else {
                null
            }

        /**
         * Expects a JSON object whose half_sheets key holds the module array.
         */
        fun getHalfSheetsFromAddExpense(response: String): ArrayList<HalfSheetModule>? =
            Utils.sharedMapper.readValue(response, HalfSheetMap::class.java)?.halfSheets

        private data class HalfSheetMap constructor(
            @JsonProperty("half_sheets")
            val halfSheets: ArrayList<HalfSheetModule>?,
        )

        /**
         * Maps the metadata shape {"modules": {"half_sheets": [...]}}.
         */
        private data class HalfSheetMetadata constructor(
            val modules: HalfSheetMap?,
        )
    }

    /**
     * Declared in the body, so it is left out of equals, copy and the Parcelize payload.
     */
    val moduleType = "half_sheet"

    @get:DrawableRes
    val backgroundDrawableResId: Int
        get() = when (theme) {
            // Only the two gradient themes get gradient backgrounds; primary, pro and unknown
            // themes share the plain dialog background.
            THEME_PRO_GRADIENT -> R.drawable.half_sheet_module_pro_bg_gradient
            THEME_PRIMARY_GRADIENT -> R.drawable.half_sheet_module_primary_bg_gradient
            else -> R.drawable.bottom_sheet_dialog_bg
        }

    @get:StyleRes
    val buttonStyle: Int
        get() = when (theme) {
            THEME_PRIMARY -> R.style.Button_BrandPrimary
            THEME_PRIMARY_GRADIENT -> R.style.Button_Primary_Surface
            THEME_PRO -> R.style.Button_Pro
            // An unknown theme falls to the same style as primary.
            THEME_PRO_GRADIENT -> R.style.Button_BrandSecondary
            else -> R.style.Button_BrandPrimary
        }

    @get:AttrRes
    val buttonStyleAttr: Int
        get() = when (theme) {
            THEME_PRIMARY -> R.attr.buttonBrandPrimaryStyle
            THEME_PRIMARY_GRADIENT -> R.attr.buttonPrimarySurfaceStyle
            THEME_PRO -> R.attr.buttonProStyle
            THEME_PRO_GRADIENT -> R.attr.buttonBrandSecondaryStyle
            else -> R.attr.buttonBrandPrimaryStyle
        }

    /**
     * The gradient themes and unknown themes use the themeless surface text style.
     */
    @get:StyleRes
    val secondaryButtonStyle: Int
        get() = when (theme) {
            THEME_PRIMARY -> R.style.Button_TextPrimaryButton_SemiBold
            THEME_PRO -> R.style.Button_TextProButton_SemiBold
            else -> R.style.Button_SurfaceTextButton_Themeless
        }

    @get:AttrRes
    val secondaryButtonStyleAttr: Int
        get() = when (theme) {
            THEME_PRIMARY -> R.attr.textPrimaryButtonSemiBoldStyle
            THEME_PRO -> R.attr.textProButtonSemiBoldStyle
            else -> R.attr.textSurfaceButtonThemelessStyle
        }

    @get:AttrRes
    val textColorAttr: Int
        get() = when (theme) {
            // Both gradient themes use white text; every other theme uses colorOnBackground.
            THEME_PRO_GRADIENT, THEME_PRIMARY_GRADIENT -> R.attr.agnosticTextColorWhite
            else -> R.attr.colorOnBackground
        }

    /**
     * Joined with no separator, for example cacheKey "k1" and campaignId "c9" give "k1c9".
     */
    val dismissTrackingKey get() = cacheKey + campaignId
}
