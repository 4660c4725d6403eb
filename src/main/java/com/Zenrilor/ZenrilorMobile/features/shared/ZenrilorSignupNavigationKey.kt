package com.Zenrilor.ZenrilorMobile.features.shared

import dev.zalvator.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Push-only key with no arguments; Parcelize lets Enro save it.
 */
@Parcelize
class ZenrilorSignupNavigationKey : NavigationKey.SupportsPush
