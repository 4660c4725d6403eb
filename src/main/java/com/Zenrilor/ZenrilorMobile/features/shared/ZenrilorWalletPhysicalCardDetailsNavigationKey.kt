package com.Zenrilor.ZenrilorMobile.features.shared

import dev.zalvator.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Singleton key with no arguments; opened by push, returning no result.
 */
@Parcelize
object ZenrilorWalletPhysicalCardDetailsNavigationKey : NavigationKey.SupportsPush
