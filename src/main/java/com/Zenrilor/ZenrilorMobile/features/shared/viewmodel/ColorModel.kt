package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import android.content.res.Configuration
import android.graphics.Color
import android.os.Parcelable
import android.view.View

import androidx.annotation.AttrRes

import com.google.android.material.color.MaterialColors

import kotlinx.parcelize.Parcelize

/**
 * Being sealed lets resolve's when cover every subtype without an else, so a new subtype must be
 * handled there. A hexString that Color.parseColor cannot read makes resolve throw
 * IllegalArgumentException.
 */
@Parcelize
sealed class ColorModel : Parcelable {
    /**
     * A hexadecimal color definition, for example `#FF0000`, `#FF000000`
     */
    @Parcelize
    data class HexColor(
        val hexString: String,
    ) : ColorModel()

    /**
     * A definition using an attribute ID that points to a color
     */
    @Parcelize
    data class AttrColor(
        @param:AttrRes @get:AttrRes val id: Int,
    ) : ColorModel()

    /**
     * A definition using multiple [ColorModel] for light and dark mode.
     *
     * First element is used for light mode (or unspecified), second for dark mode
     */
    @Parcelize
    data class DarkModeColor(
        val color: ColorModel,
        val colorDark: ColorModel?,
    ) : ColorModel()

    /**
     * Creates a color integer for the given [view]
     */
    fun resolve(view: View): Int = when (this) {
        is AttrColor -> MaterialColors.getColor(view, id)
        is HexColor -> Color.parseColor(hexString)
        is DarkModeColor -> {
            // In dark mode colorDark is used when it is set; otherwise color is used.
            val isDark = view.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
            // Nested models resolve recursively against the same view, so DarkModeColor may wrap
            // another DarkModeColor.
            colorDark?.takeIf { isDark }?.resolve(view) ?: color.resolve(view)
        }
    }
}
