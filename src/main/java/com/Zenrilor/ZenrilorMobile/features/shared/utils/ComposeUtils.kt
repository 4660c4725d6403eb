/*
 * Wraps composable content in a MaterialTheme that switches between a dark and a light palette by
 * the dark-theme flag and sets one bundled font family as the default for all text. The flag
 * defaults to the system setting, so passing it explicitly overrides that.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.utils

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Shapes
import androidx.compose.material.Typography
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import com.Zenrilor.ZenrilorMobile.R

@Composable
fun MonthPickerTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Only primary, primaryVariant and secondary are set; every other palette slot keeps the
    // Material default for that mode.
    val colors = if (darkTheme) {
        darkColors(
            primary = Color(0xffbb86fc),
            primaryVariant = Color(0xff3700b3),
            secondary = Color(0xff03dac5)
        )
    } else {
        lightColors(
            primary = Color(0xff6200ee),
            primaryVariant = Color(0xff3700b3),
            secondary = Color(0xff03dac5)
        )
    }

    // The family resolves each requested weight and style to one of these four files; bold, for
    // example, has no file of its own.
    val fonts = listOf(
        Font(R.font.montserrat),
        Font(R.font.montserrat_medium, weight = FontWeight.Medium),
        Font(R.font.montserrat_semibold, weight = FontWeight.SemiBold),
        Font(R.font.montserrat_italic, weight = FontWeight.Normal, style = FontStyle.Italic)
    )

    MaterialTheme(
        colors = colors,
        typography = Typography(defaultFontFamily = FontFamily(fonts)),
        shapes = Shapes(),
        content = content
    )
}
