/*
 * Maps a promotion module's theme and template strings to Android resources (layouts, color
 * resources, theme attributes, button styles, drawables) and decides whether the module is shown.
 * shouldShowModule gates display: the theme and template must both be recognized, and root-screen
 * modules must also not be among the dismissed campaign ids stored in prefs. Most style getters
 * branch on template first, since "slim" has its own palette, then on theme and dark mode. The
 * configurator keeps no state beyond its constructor values, and callers resolve the returned ids
 * against their own Context or theme.
 */
package com.Zenrilor.ZenrilorMobile.features.promotionmodule

import android.content.Context
import android.graphics.drawable.GradientDrawable
import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.features.shared.Asset
import com.Zenrilor.ZenrilorMobile.utils.getDPValue

/**
 * Passed straight to setStroke, which takes pixels, while the corner radius below is converted
 * from dp.
 */
private const val STROKE_WIDTH = 2
private const val TEMPLATE_CORNER_RADIUS_DP = 8f
class PromotionModuleViewConfigurator(
    val type: PromotionModuleProvider.ModuleType,
    val theme: String,
    val template: String,
    val content: String,
    val dismiss: Boolean,
    val header: String?,
    val primaryButton: Button?,
    val secondaryButton: Button?,
    val asset: Asset?
) {
    /**
     * RELATIONSHIP_DETAILS ignores prefs and the key, while ROOT_SCREEN needs both to pass the
     * dismissal check. A null key never matches a set of non-null strings, so it does not hide the
     * module.
     */
    fun shouldShowModule(prefs: Prefs_? = null, dismissTrackingKey: String? = null): Boolean {
        return when(type) {
            PromotionModuleProvider.ModuleType.RELATIONSHIP_DETAILS -> isRecognizedModule()
            PromotionModuleProvider.ModuleType.ROOT_SCREEN -> {
                // Without prefs the function returns false before checking the theme or template.
                // A missing stored value becomes an empty set, so nothing counts as dismissed.
                val dismissedIds: Set<String> = prefs?.dismissedPromotionModuleCampaigns()?.getOr(HashSet()) ?: return false
                isRecognizedModule() && !dismissedIds.contains(dismissTrackingKey)
            }
            PromotionModuleProvider.ModuleType.UNKNOWN -> false
        }
    }

    private fun isRecognizedModule(): Boolean {
        // Both values must match a list entry. For example, theme "pro" with template "banner" is
        // rejected.
        val knownThemes = arrayListOf("pro", "plain", "info", "warning", "error")
        val knownTemplates = arrayListOf("icon", "header_image", "color_bar", "slim")
        return knownThemes.contains(theme) && knownTemplates.contains(template)
    }

    /**
     * Returns null for any template but "slim". The fill and stroke are applied only when their
     * color lookups are non-null, so an unknown theme yields an unfilled, unstroked rounded shape.
     * The 8 dp radius is converted to pixels.
     */
    fun getSlimBackground(context: Context, isDarkMode: Boolean): GradientDrawable? {
        return if(template == "slim") {
            val bg = GradientDrawable()
            getSlimBackgroundColor(isDarkMode)?.let {
                bg.setColor(context.resources.getColor(it, null))
            }
            getSlimBackgroundOutline(isDarkMode)?.let {
                bg.setStroke(STROKE_WIDTH, context.resources.getColor(it, null))
            }
            bg.cornerRadius = TEMPLATE_CORNER_RADIUS_DP.getDPValue(context).toFloat()
            bg
        } else null
    }

    /**
     * For "slim", only dark mode decides the color. For other templates, only the theme decides,
     * and only "pro" gets colorOnPrimary.
     */
    fun getTextColorAttrForTheme(isDarkMode: Boolean = false): Int {
        val textColor = if(template == "slim") {
            if (isDarkMode) { R.attr.colorOnPrimary } else { R.attr.colorOnBackground }
        } else {
            when (theme) {
                "pro" -> R.attr.colorOnPrimary
                else -> R.attr.colorOnBackground
            }
        }
        return textColor
    }

    val hasButton: Boolean
        get() {
            return primaryButton != null || secondaryButton != null
        }

    /**
     * Returns a style resource. "plain" and unknown themes fall back to Button_BrandPrimary, like
     * the attribute version further down.
     */
    val getButtonStyleForTheme: Int
        get() {
            return when (theme) {
                "pro" -> R.style.Button_Pro
                "info" -> R.style.Button_BrandPrimary
                "error" -> R.style.Button_Error
                "warning" -> R.style.Button_Warning

                else -> R.style.Button_BrandPrimary
            }
        }

    /**
     * Calls getTextColorAttrForTheme with its default isDarkMode = false, so a slim module gets
     * colorOnBackground here in either mode. For other templates, "pro" gets colorOnPrimary and
     * "error" or "warning" get colorOnBackground. Returns null for "plain", "info" and unknown
     * themes.
     */
    fun getSecondaryButtonTextColorAttr(): Int? {
        return when (theme) {
            "pro", "error", "warning" -> getTextColorAttrForTheme()
            else -> null
        }
    }

    /**
     * Returns a color resource id rather than a resolved color, and null outside "slim" or for an
     * unknown theme.
     */
    fun getSlimActionColor(isDarkMode: Boolean): Int? {
        return if(template == "slim") {
            when (theme) {
                "pro" -> if(isDarkMode) { R.color.palette_purple_90 } else { R.color.palette_purple_20 }
                "info" -> if(isDarkMode) { R.color.palette_teal_70 } else { R.color.palette_teal_30 }
                "error" -> if(isDarkMode) { R.color.palette_red_90 } else { R.color.palette_red_20 }
                "plain" -> if(isDarkMode) { R.color.palette_teal_60 } else { R.color.palette_teal_30 }
                "warning" -> if (isDarkMode) { R.color.palette_yellow_99 } else { R.color.palette_yellow_10 }
                else -> null
            }
        } else null
    }

    /**
     * Feeds the fill color in getSlimBackground. Its companion below feeds the stroke, with the
     * same null cases.
     */
    private fun getSlimBackgroundColor(isDarkMode: Boolean): Int? {
        return if(template == "slim") {
            when (theme) {
                "pro" -> if(isDarkMode) { R.color.palette_purple_10 } else { R.color.palette_purple_99 }
                "info" -> if(isDarkMode) { R.color.palette_teal_10 } else { R.color.palette_teal_99 }
                "error" -> if(isDarkMode) { R.color.palette_red_10 } else { R.color.palette_red_99 }
                "plain" -> if(isDarkMode) { R.color.palette_gray_20 } else { R.color.palette_gray_95 }
                "warning" -> if (isDarkMode) { R.color.palette_yellow_10 } else { R.color.palette_yellow_99 }
                else -> null
            }
        } else null
    }

    private fun getSlimBackgroundOutline(isDarkMode: Boolean): Int? {
        return if(template == "slim") {
            when (theme) {
                "pro" -> if (isDarkMode) { R.color.palette_purple_20 } else { R.color.palette_purple_95 }
                "info" -> if (isDarkMode) { R.color.palette_teal_20 } else { R.color.palette_teal_90 }
                "error" -> if (isDarkMode) { R.color.palette_red_20 } else { R.color.palette_red_95 }
                "plain" -> if (isDarkMode) { R.color.palette_gray_30 } else { R.color.palette_gray_90 }
                "warning" -> if (isDarkMode) { R.color.palette_yellow_20 } else { R.color.palette_yellow_95 }
                else -> null
            }
        } else null
    }

    /**
     * Returns -1 for any other template. isRecognizedModule, reached through shouldShowModule,
     * already rejects such templates.
     */
    fun getLayoutResIdForTemplate(): Int {
        return when (template) {
            "color_bar" -> R.layout.promotion_module_color_bar_template_layout
            "icon" -> R.layout.promotion_module_icon_template_layout
            "header_image" -> R.layout.promotion_module_header_image_template_layout
            "slim" -> R.layout.promotion_module_slim_template_layout
            else -> -1
        }
    }

    /**
     * Always null for "slim" and for "pro". "info" gets the teal attribute in dark mode or with
     * color_bar, while "plain" gets one only in dark mode. These null cases line up with the
     * gradient getter: for example, "info" in light mode without color_bar has no attribute here
     * but gets the info gradient.
     */
    fun getBackgroundColorAttrForTheme(isDarkMode: Boolean): Int? {
        return if(template == "slim") {
            null
        } else {
            when (theme) {
                "info" -> if (isDarkMode || template == "color_bar") { R.attr.colorTealBackground } else { null }
                "plain" -> if(isDarkMode) { R.attr.colorSecondaryBackground } else { null }
                "warning" -> R.attr.colorWarningBackground
                "error" -> R.attr.colorErrorBackground
                else -> null
            }
        }

    }

    /**
     * Complements the background attribute above for "info" and "plain". "pro" always gets its
     * gradient, and "warning" and "error" never get one.
     */
    fun getContentBackgroundGradientForTheme(isDarkMode: Boolean): Int? {
        return if(template == "slim") {
            null
        } else {
            when (theme) {
                "info" -> if (!isDarkMode && template != "color_bar") { R.drawable.promotion_module_info_bg_gradient } else { null }
                "plain" -> if (!isDarkMode) { R.drawable.promotion_module_plain_bg_gradient } else { null }
                "pro" -> R.drawable.promotion_module_pro_bg_gradient
                else -> null
            }
        }

    }

    /**
     * Returns a color only for the color_bar template, and null otherwise. "pro" uses the same
     * color in both modes.
     */
    fun getBarColorForTheme(isDarkMode: Boolean): Int? {
        return if(template == "color_bar") {
            when (theme) {
                "info" -> if(isDarkMode) { R.color.palette_teal_30 } else { R.color.palette_teal_80 }
                "plain" -> if(isDarkMode) { R.color.palette_gray_40 } else { R.color.palette_gray_90 }
                "warning" -> if (isDarkMode) { R.color.palette_yellow_50 } else { R.color.palette_yellow_80 }
                "error" -> if(isDarkMode) { R.color.palette_red_30 } else { R.color.palette_red_80 }
                "pro" -> R.color.palette_purple_black_darker
                else -> null
            }
        } else null
    }

    /**
     * Theme-attribute counterpart of getButtonStyleForTheme, with the same brand-primary fallback
     * for "plain" and unknown themes.
     */
    val getButtonStyleAttrForTheme: Int
        get() {
            return when (theme) {
                "pro" -> R.attr.buttonProStyle
                "info" -> R.attr.buttonBrandPrimaryStyle
                "warning" -> R.attr.buttonWarningStyle
                "error" -> R.attr.buttonErrorStyle
                else -> R.attr.buttonBrandPrimaryStyle
            }
        }
}
