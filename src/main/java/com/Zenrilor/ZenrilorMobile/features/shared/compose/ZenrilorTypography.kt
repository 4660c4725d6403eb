package com.Zenrilor.ZenrilorMobile.features.shared.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.Zenrilor.ZenrilorMobile.R

/**
 * Primary body text. Its getter builds a new TextStyle on each read and works only inside
 * composition. Em spacing scales with size: 0.0275em × 16sp = 0.44sp.
 */
val body1: TextStyle
    @Composable
    get() = TextStyle(
        fontSize = 16.sp,
        fontFamily = getPreviewSafeFontFamily(R.font.lato),
        letterSpacing = 0.0275.em,
        lineHeight = 24.sp
    )

/**
 * Secondary body text; 14sp, 0.0179em spacing, 20sp line-height.
 */
val body2: TextStyle
    /**
     * 0.017857em × 14sp ≈ 0.25sp of tracking.
     */
    @Composable
    get() = TextStyle(
        fontSize = 14.sp,
        fontFamily = getPreviewSafeFontFamily(R.font.lato),
        letterSpacing = 0.017857.em,
        lineHeight = 20.sp
    )

/**
 * Button label style; 16sp, 0px spacing.
 */
val button: TextStyle
    @Composable
    get() = TextStyle(
        fontSize = 16.sp,
        fontFamily = getPreviewSafeFontFamily(R.font.montserrat_semibold),
        letterSpacing = 0.em,
        lineHeight = 20.sp
    )

/** Caption text; 12sp, 0.0417em spacing, 16sp line-height. */
val caption: TextStyle
    /**
     * 0.041667em × 12sp ≈ 0.5sp of tracking.
     */
    @Composable
    get() = TextStyle(
        fontSize = 12.sp,
        fontFamily = getPreviewSafeFontFamily(R.font.lato),
        letterSpacing = 0.041667.em,
        lineHeight = 16.sp
    )

/** Caption text at weight 500. */
val caption_12_500: TextStyle
    @Composable
    get() = caption.copy(fontWeight = FontWeight.W500)

/**
 * Largest heading style; 24sp, 0px spacing, 32sp line-height.
 */
val headline5: TextStyle
    @Composable
    get() = TextStyle(
        fontSize = 24.sp,
        fontFamily = getPreviewSafeFontFamily(R.font.montserrat_medium),
        letterSpacing = 0.em,
        lineHeight = 32.sp
    )

/**
 * Section heading style; 20sp, 0.0075em spacing, 28sp line-height.
 */
val headline6: TextStyle
    /**
     * 0.0075em × 20sp = 0.15sp of tracking.
     */
    @Composable
    get() = TextStyle(
        fontSize = 20.sp,
        fontFamily = getPreviewSafeFontFamily(R.font.montserrat_medium),
        letterSpacing = 0.0075.em,
        lineHeight = 28.sp
    )

/**
 * Semibold variant of headline6.
 */
val headline6_Semibold: TextStyle
    @Composable
    get() = TextStyle(
        fontSize = 20.sp,
        fontFamily = getPreviewSafeFontFamily(R.font.montserrat_semibold),
        letterSpacing = 0.0075.em,
        lineHeight = 28.sp
    )

/** Overline text with stronger weight; 12sp and 0.0417em spacing. */
val overline: TextStyle
    /**
     * Same size, spacing and line height as caption; only the font differs.
     */
    @Composable
    get() = TextStyle(
        fontSize = 12.sp,
        fontFamily = getPreviewSafeFontFamily(R.font.montserrat_semibold),
        letterSpacing = 0.041667.em,
        lineHeight = 16.sp
    )

@Composable
private fun getPreviewSafeFontFamily(fontRes: Int): FontFamily =
    if (LocalInspectionMode.current) FontFamily.Default else FontFamily(Font(fontRes))

/**
 * Subtitle style; 16sp, 0px spacing.
 */
val subtitle1: TextStyle
    @Composable
    get() = TextStyle(
        fontSize = 16.sp,
        fontFamily = getPreviewSafeFontFamily(R.font.montserrat_medium),
        letterSpacing = 0.em,
        lineHeight = 24.sp
    )

/**
 * Semibold variant of subtitle1. Same size and tracking, heavier weight
 * via the Semibold font.
 */
val subtitle1_Semibold: TextStyle
    @Composable
    get() = TextStyle(
        fontSize = 16.sp,
        fontFamily = getPreviewSafeFontFamily(R.font.montserrat_semibold),
        letterSpacing = 0.em,
        lineHeight = 24.sp
    )

/**
 * Compact subtitle; 14sp and 0px spacing, semibold font weight.
 */
val subtitle2: TextStyle
    @Composable
    get() = TextStyle(
        fontSize = 14.sp,
        fontFamily = getPreviewSafeFontFamily(R.font.montserrat_semibold),
        letterSpacing = 0.em,
        lineHeight = 20.sp
    )
