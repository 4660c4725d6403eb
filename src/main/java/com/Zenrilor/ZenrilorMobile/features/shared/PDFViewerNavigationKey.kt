package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * title falls back to "Zenrilor"; fileUri has no default and must be given.
 */
@Parcelize
data class PDFViewerNavigationKey(
    val title: String = "Zenrilor",
    val fileUri: String,
) : NavigationKey.SupportsPush
