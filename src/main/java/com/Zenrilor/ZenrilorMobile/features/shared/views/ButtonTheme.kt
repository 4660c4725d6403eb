/*
 * Maps each button theme to two style resources: a text appearance applied to the button and a
 * theme overlay used to resolve its background drawable.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import androidx.annotation.StyleRes
import com.Zenrilor.ZenrilorMobile.R

enum class ButtonTheme {
    BrandPrimary,
    BrandSecondary,
    Surface,
    Warning,
    Error,
    Pro;

    /**
     * This when has no else branch, so adding a constant fails to compile until both mappings
     * cover it.
     */
    @StyleRes
    fun getTextAppearance(): Int =
        when (this) {
            BrandPrimary -> R.style.Button_BrandPrimary
            BrandSecondary -> R.style.Button_BrandSecondary
            Warning -> R.style.Button_Warning
            Error -> R.style.Button_Error
            Surface -> R.style.Button_Surface
            Pro -> R.style.Button_Pro
        }

    /**
     * setButtonTheme wraps the button's context in this overlay, so the shared background drawable
     * resolves its theme attributes per theme.
     */
    @StyleRes
    fun getThemeOverlay(): Int =
        when (this) {
            BrandPrimary -> R.style.ThemeOverlay_Zenrilor_Button_BrandPrimary
            BrandSecondary -> R.style.ThemeOverlay_Zenrilor_Button_BrandSecondary
            Warning -> R.style.ThemeOverlay_Zenrilor_Button_Warning
            Error -> R.style.ThemeOverlay_Zenrilor_Button_Error
            Surface -> R.style.ThemeOverlay_Zenrilor_Button_Surface
            Pro -> R.style.ThemeOverlay_Zenrilor_Button_Pro
        }
}
