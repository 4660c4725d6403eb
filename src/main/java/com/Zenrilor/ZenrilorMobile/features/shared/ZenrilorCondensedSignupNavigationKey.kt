package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Navigation key for the condensed signup.
 * It carries no parameters.
 */
@Parcelize
object ZenrilorCondensedSignupNavigationKey : NavigationKey.SupportsPush
