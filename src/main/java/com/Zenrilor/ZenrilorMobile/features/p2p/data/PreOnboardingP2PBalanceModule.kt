/*
 * Describes a pre-onboarding P2P balance card in the wallet list, ordered by its position and
 * holding both its own text and the text of a modal. Every read maps the theme string through
 * Theme.from, so an unknown name renders as PLAIN. The color properties return theme attribute ids
 * that callers must resolve; only the help icon's color is resolved here, against the given
 * Context.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.data

import android.content.Context
import com.Zenrilor.ZenrilorMobile.R
import com.google.android.material.color.MaterialColors
import com.mikepenz.iconics.IconicsDrawable
import com.mikepenz.iconics.typeface.library.googlematerial.OutlinedGoogleMaterial
import com.mikepenz.iconics.utils.colorInt
import com.mikepenz.iconics.utils.paddingDp

class PreOnboardingP2PBalanceModule(
    val position: Int,
    val theme: String,
    val content: String,
    val title: String,
    val buttonText: String?,
    val caption: String?,
    val modalTitle: String,
    val modalContent: String
) : BaseWalletModule(type = "pre_onboarding_p2p_balance", order = position) {

    enum class Theme(val themeName: String) {
        PLAIN("plain"),
        PRIMARY("primary");

        companion object {
            // Unknown theme names fall back to PLAIN.
            infix fun from(name: String): Theme = values().firstOrNull { it.themeName == name } ?: PLAIN
        }
    }

    /**
     * Colors swap by theme: "primary" fills the card with the positive-balance color and gives
     * title, text and icon colorBackground, while "plain" does the reverse for text.
     */
    val backgroundColor: Int
        get() = when (Theme.from(theme)) {
            Theme.PLAIN -> R.attr.colorBackground
            Theme.PRIMARY -> R.attr.textColorPositiveBalance
        }

    private fun getIconColor(context: Context): Int {
        val attr = when (Theme.from(theme)) {
            Theme.PLAIN -> R.attr.textColorPrimaryFaded
            Theme.PRIMARY -> R.attr.colorBackground
        }
        // MaterialColors throws if the attribute is missing from the Context's theme; the empty
        // string is only the error message.
        return MaterialColors.getColor(context, attr, "")
    }

    fun getIconDrawable(context: Context): IconicsDrawable {
        return IconicsDrawable(context, OutlinedGoogleMaterial.Icon.gmo_help_outline).apply {
            colorInt = getIconColor(context)
            paddingDp = 4
        }
    }

    val titleColor: Int
        get() = when (Theme.from(theme)) {
            Theme.PLAIN -> R.attr.textColorPrimaryFaded
            Theme.PRIMARY -> R.attr.colorBackground
        }

    val textColor: Int
        get() = when (Theme.from(theme)) {
            Theme.PLAIN -> R.attr.textColorPositiveBalance
            Theme.PRIMARY -> R.attr.colorBackground
        }
}
