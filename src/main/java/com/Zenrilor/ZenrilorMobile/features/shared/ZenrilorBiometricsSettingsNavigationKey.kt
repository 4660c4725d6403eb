package com.Zenrilor.ZenrilorMobile.features.shared

import dev.zalvator.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Stateless pushed key; Parcelize lets the navigation library save and restore it.
 */
@Parcelize
object ZenrilorBiometricsSettingsNavigationKey : NavigationKey.SupportsPush
