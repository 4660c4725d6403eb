/*
 * Models a promotion card described by theme and template strings, and maps each pair to the
 * layout, color, theme attribute and drawable used to render it. Each styling getter branches on
 * template first (slim, color_bar or other) and then on theme, and returns null where the view
 * should keep its default. The companion reads the root-screen module from JSON metadata cached in
 * preferences, using the shared Jackson mapper.
 */
package com.Zenrilor.ZenrilorMobile.features.promotionmodule

import android.content.Context
import android.graphics.drawable.GradientDrawable

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import com.Zenrilor.ZenrilorMobile.utils.getDPValue
import com.Zenrilor.ZenrilorMobile.web.Utils
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Subclasses may override the open fields and shouldShowModule.
 */
open class PromotionModule(
    val type: ModuleType,
    open val theme: String,
    open val template: String,
    open val content: String,
    open val dismiss: Boolean,
) {
    /**
     * By default a module shows only when its theme and template are both recognized: "pro" with
     * "slim" passes, but "pro" with "banner" does not.
     */
    open fun shouldShowModule(prefs: Prefs_): Boolean = isRecognizedModule()

    private fun isRecognizedModule(): Boolean {
        // Matching is exact and case-sensitive, so "Info" is not recognized.
        val recognizedThemes = arrayListOf("pro", "plain", "info", "warning", "error")
        val recognizedTemplates = arrayListOf("icon", "header_image", "color_bar", "slim")

        return recognizedThemes.contains(theme) && recognizedTemplates.contains(template)
    }

    @LayoutRes
    fun getLayoutResIdForTemplate(): Int {
        // Gives -1 for an unrecognized template, so check it with shouldShowModule before
        // inflating.
        return when (template) {
            "icon" -> R.layout.promotion_module_icon_template_layout
            "header_image" -> R.layout.promotion_module_header_image_template_layout
            "color_bar" -> R.layout.promotion_module_color_bar_template_layout
            "slim" -> R.layout.promotion_module_slim_template_layout
            else -> -1
        }
    }

    @ColorRes
    fun getBarColorForTheme(isDarkMode: Boolean): Int? {
        // Only color_bar cards have a bar. The pro theme uses one color in both modes.
        return if (template != "color_bar") {
            null
        } else when (theme) {
            "plain" -> if (isDarkMode) R.color.palette_gray_darker else R.color.palette_gray_pastel
            "info" -> if (isDarkMode) R.color.palette_teal_darkest else R.color.palette_teal_lightest
            "pro" -> R.color.palette_purple_black_darker
            "warning" -> if (isDarkMode) R.color.palette_yellow_darker else R.color.palette_yellow_lighter
            "error" -> if (isDarkMode) R.color.palette_ruby_darker else R.color.palette_ruby_lightest
            else -> null
        }
    }

    @AttrRes
    fun getBackgroundColorAttrForTheme(isDarkMode: Boolean): Int? {
        // Null leaves the background unthemed. That covers slim cards, plain in light mode, pro,
        // and info in light mode unless the template is color_bar. For example, info with
        // header_image gives null in light mode and colorTealBackground in dark mode.
        return if (template == "slim") {
            null
        } else when (theme) {
            "plain" -> if (isDarkMode) R.attr.colorSecondaryBackground else null
            "info" -> {
                if (isDarkMode || (template == "color_bar")) {
                    R.attr.colorTealBackground
                } else {
                    null
                }
            }
            "pro" -> null
            "warning" -> R.attr.colorWarningBackground
            "error" -> R.attr.colorErrorBackground
            else -> null
        }
    }

    @AttrRes
    fun getTextColorAttrForTheme(isDarkMode: Boolean = false): Int {
        // Slim cards choose text color by mode alone. Other templates use colorOnPrimary only for
        // pro, in either mode.
        return if (template == "slim") {
            when (isDarkMode) {
                true -> R.attr.colorOnPrimary
                false -> R.attr.colorOnBackground
            }
        } else when (theme) {
            "pro" -> R.attr.colorOnPrimary
            else -> R.attr.colorOnBackground
        }
    }

    @DrawableRes
    fun getContentBackgroundGradientForTheme(isDarkMode: Boolean): Int? {
        // Gradients apply only to non-slim cards: plain in light mode, info in light mode without
        // color_bar, and pro always. Info with color_bar gets colorTealBackground instead.
        return if (template != "slim") {
            when (theme) {
                "plain" -> {
                    if (!isDarkMode) {
                        R.drawable.promotion_module_plain_bg_gradient
                    } else {
                        null
                    }
                }
                "info" -> {
                    if (!isDarkMode && (template != "color_bar")) {
                        R.drawable.promotion_module_info_bg_gradient
                    } else {
                        null
                    }
                }
                "pro" -> {
                    R.drawable.promotion_module_pro_bg_gradient
                }
                else -> null
            }
        } else {
            null
        }
    }

    /**
     * Builds the slim card's rounded background in code. The fill and a 2-pixel stroke come from
     * the theme's slim colors, and each is skipped for an unrecognized theme.
     */
    fun getSlimBackground(context: Context, isDarkMode: Boolean): GradientDrawable? {
        return if (template != "slim") {
            null
        } else {
            val gradientDrawable = GradientDrawable()

            getSlimBackgroundColor(isDarkMode)?.let { color ->
                gradientDrawable.setColor(context.resources.getColor(color, null))
            }

            getSlimBackgroundOutline(isDarkMode)?.let { color ->
                gradientDrawable.setStroke(2, context.resources.getColor(color, null))
            }

            // A radius of 8 is passed through getDPValue for this context.
            gradientDrawable.cornerRadius = 8.0f.getDPValue(context).toFloat()

            gradientDrawable
        }
    }

    @ColorRes
    private fun getSlimBackgroundColor(isDarkMode: Boolean): Int? {
        // This repeats getSlimBackground's template guard, so the method stays null if called for
        // a non-slim card.
        return if (template != "slim") {
            null
        } else when (theme) {
            "plain" -> if (isDarkMode) R.color.palette_gray_20 else R.color.palette_gray_pastel_light
            "info" -> if (isDarkMode) R.color.palette_teal_black else R.color.palette_teal_pastel_lightest
            "pro" -> if (isDarkMode) R.color.palette_purple_black_darkest else R.color.palette_purple_pastel_lighter
            "warning" -> if (isDarkMode) R.color.palette_yellow_black else R.color.palette_yellow_pastel_lightest
            "error" -> if (isDarkMode) R.color.palette_ruby_black else R.color.palette_ruby_pastel_lightest
            else -> null
        }
    }

    @ColorRes
    private fun getSlimBackgroundOutline(isDarkMode: Boolean): Int? {
        return if (template != "slim") {
            null
        } else when (theme) {
            "plain" -> if (isDarkMode) R.color.palette_gray_darkest else R.color.palette_gray_pastel
            "info" -> if (isDarkMode) R.color.palette_teal_20 else R.color.palette_teal_pastel_90
            "pro" -> if (isDarkMode) R.color.palette_purple_darkest else R.color.palette_purple_pastel
            "warning" -> if (isDarkMode) R.color.palette_yellow_20 else R.color.palette_yellow_pastel
            "error" -> if (isDarkMode) R.color.palette_ruby_darkest else R.color.palette_ruby_pastel
            else -> null
        }
    }

    @ColorRes
    fun getSlimActionColor(isDarkMode: Boolean): Int? {
        // Accent color for the slim card's action. It is null for other templates or unknown
        // themes.
        return if (template != "slim") {
            null
        } else when (theme) {
            "plain" -> if (isDarkMode) R.color.palette_teal_60 else R.color.palette_teal_darkest
            "info" -> if (isDarkMode) R.color.palette_teal_lighter else R.color.palette_teal_darkest
            "pro" -> if (isDarkMode) R.color.palette_purple_light else R.color.palette_purple_darkest
            "warning" -> if (isDarkMode) R.color.palette_yellow_pastel_lightest else R.color.palette_yellow_black
            "error" -> if (isDarkMode) R.color.palette_ruby_90 else R.color.palette_ruby_darkest
            else -> null
        }
    }

    /**
     * type holds each constant's string form.
     */
    enum class ModuleType(val type: String) {
        ROOT_SCREEN("root_screen"),
        UNKNOWN("unknown"),
    }

    companion object {
        fun getRootScreenPromotionModule(cache: Prefs_): RootScreenPromotionModule? {
            // Gives null when nothing is cached, or when the parsed metadata lacks modules or
            // root_screen. Malformed JSON makes readValue throw to the caller.
            return if (cache.serializedMetadata().exists()) {
                val metadata: ModuleMetadata? =
                    Utils.sharedMapper.readValue(cache.serializedMetadata().get(), ModuleMetadata::class.java)
                metadata?.modules?.rootScreen
            } else {
                null
            }
        }

        /**
         * Private shapes for cached JSON such as {"modules": {"root_screen": {...}}}. Only
         * root_screen is mapped.
         */
        private data class ModuleMetadata(
            val modules: ModuleMap?
        )

        private data class ModuleMap(
            @JsonProperty("root_screen") val rootScreen: RootScreenPromotionModule?
        )
    }
}
