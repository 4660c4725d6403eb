package com.Zenrilor.ZenrilorMobile.features.shared

import dev.zalvator.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for the condensed signup.
 * It carries no parameters.
 */
@Parcelize
object ZenrilorCondensedSignupNavigationKey : NavigationKey.SupportsPush
