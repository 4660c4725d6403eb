package com.Zenrilor.ZenrilorMobile.features.shared

import dev.zalvator.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Carries no arguments; it is pushed rather than presented and returns no result.
 */
@Parcelize
class ScanCodeNavigationKey : NavigationKey.SupportsPush
