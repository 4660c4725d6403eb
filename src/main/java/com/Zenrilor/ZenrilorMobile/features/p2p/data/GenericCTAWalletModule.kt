/*
 * A "generic_cta" wallet module that turns style, icon and action strings into display pieces.
 * Each string is resolved through its enum's from function, which returns a default for values it
 * does not recognise. The resolved style chooses the background colour attribute, the icon colour
 * family and the button theme. The icon type then picks the glyph within that colour family.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.data

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import com.Zenrilor.ZenrilorMobile.R
import com.Zenrilor.ZenrilorMobile.features.shared.views.ButtonTheme
import com.google.android.material.color.MaterialColors

class GenericCTAWalletModule(
    val position: Int,
    val style: String,
    val body: String,
    val icon: String,
    val buttonText: String?,
    val buttonAction: String?
) : BaseWalletModule("generic_cta", position) {

    /**
     * Drives all three style-dependent lookups below, so a new entry must be added to each
     * exhaustive when.
     */
    enum class Style (val styleName: String) {
        INFO("info"),
        WARNING("warning"),
        ERROR("error");

        companion object {
            fun from(name: String): Style {
                // Unrecognised style names fall back to INFO, so they render with teal background,
                // green icons and the BrandPrimary button.
                return values().find { it.styleName == name } ?: INFO
            }
        }
    }

    enum class IconType (val type: String) {
        NONE("none"),
        INFO("info"),
        BANK("bank"),
        UPDATE("update"),
        EXCLAMATION("exclamation_point"),
        DOCUMENT("document"),
        ;

        companion object {
            fun from(type: String): IconType {
                // Unknown icon names resolve to NONE, which produces no drawable.
                return values().find { it.type == type } ?: NONE
            }
        }
    }

    enum class ActionType (val action: String) {
        NONE("none"),
        CONTACT("contact_support"),
        UPDATE("update_app"),
        TERMS_WALLET("terms_wallet"),
        SUBSCRIBE_TO_PRO("pro_sub"),
        ;

        companion object {
            fun from(action: String?): ActionType {
                // Null, empty or whitespace-only actions short-circuit to NONE before the lookup.
                // Unmatched strings also give NONE.
                if (action.isNullOrBlank()) {
                    return NONE
                }

                return values().find { it.action == action } ?: NONE
            }
        }
    }

    fun getStatusBackgroundColorDrawable(view: View): ColorDrawable {
        val attrId = when(Style.from(style)) {
            Style.INFO -> R.attr.colorTealBackground
            Style.WARNING -> R.attr.colorWarningBackground
            Style.ERROR -> R.attr.colorErrorBackground
        }

        // The colour comes from resolving the attribute against the given view's theme, so it
        // follows that view's theme.
        return ColorDrawable(MaterialColors.getColor(view, attrId))
    }

    fun getIconDrawable(context: Context): Drawable? {
        // A two-level choice where style picks the colour and icon picks the shape. For example,
        // style "warning" with icon "bank" gives ic_bank_yellow. Style "unknown" with icon
        // "document" falls back to INFO and gives ic_document_icon_green.
        @DrawableRes val drawableRes: Int? = when (Style.from(style)) {
            Style.INFO -> when (IconType.from(icon)) {
                IconType.NONE -> null
                IconType.INFO -> R.drawable.ic_info_icon_green
                IconType.BANK -> R.drawable.ic_bank_green
                IconType.UPDATE -> R.drawable.ic_update_icon_green
                IconType.EXCLAMATION -> R.drawable.ic_error_icon_green
                IconType.DOCUMENT -> R.drawable.ic_document_icon_green
            }
            Style.WARNING -> when (IconType.from(icon)) {
                IconType.NONE -> null
                IconType.INFO -> R.drawable.ic_info_icon_yellow
                IconType.BANK -> R.drawable.ic_bank_yellow
                IconType.UPDATE -> R.drawable.ic_update_icon_yellow
                IconType.EXCLAMATION -> R.drawable.ic_error_icon_yellow
                IconType.DOCUMENT -> R.drawable.ic_document_icon_yellow
            }
            Style.ERROR -> when (IconType.from(icon)) {
                IconType.NONE -> null
                IconType.INFO -> R.drawable.ic_info_icon_red
                IconType.BANK -> R.drawable.ic_bank_red
                IconType.UPDATE -> R.drawable.ic_update_icon_red
                IconType.EXCLAMATION -> R.drawable.ic_error_icon_red
                IconType.DOCUMENT -> R.drawable.ic_document_icon_red
            }
        }

        // A null resource, from icon NONE, skips the lookup and returns null.
        return drawableRes?.let { ContextCompat.getDrawable(context, it) }
    }

    /**
     * Uses the same INFO fallback as the background and icon, so an unknown style gives
     * BrandPrimary.
     */
    fun getButtonTheme(): ButtonTheme {
        return when (Style.from(style)) {
            Style.INFO -> ButtonTheme.BrandPrimary
            Style.WARNING -> ButtonTheme.Warning
            Style.ERROR -> ButtonTheme.Error
        }
    }
}
