/*
 * Parcelable Enro key presented to show a TextModel message; length falls back to -1 when not
 * passed.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class SnackbarNavigationKey(
    val message: TextModel,
    val length : Int = -1
) : NavigationKey.SupportsPresent
