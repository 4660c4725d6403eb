package com.Zenrilor.ZenrilorMobile.features.shared

import dev.zalvator.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * This key carries one flag, and callers that omit showLoadingAnim push with false.
 */
@Parcelize
data class ZenrilorP2PSpeedOptionsNavigationKey(
    val showLoadingAnim: Boolean = false
) : NavigationKey.SupportsPush
