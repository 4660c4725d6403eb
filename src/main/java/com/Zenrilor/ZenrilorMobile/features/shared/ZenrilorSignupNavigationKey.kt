/*
 * Argument-free key for pushing the signup destination onto the back stack.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class ZenrilorSignupNavigationKey : NavigationKey.SupportsPush
