package com.Zenrilor.ZenrilorMobile.features.shared

import dev.zalvator.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Holds no state and is not a data class, so equality is by identity.
 */
@Parcelize
class SimplifyDebtsNavigationKey: NavigationKey.SupportsPush
