package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * The picked ZenrilorCardsOnboardingSplittable is returned to the caller as this key's result.
 */
@Parcelize
data class ZenrilorCardsEntityPickerNavigationKey(
    val isFirstCard: Boolean = false,
) : NavigationKey.WithResult<ZenrilorCardsOnboardingSplittable>
