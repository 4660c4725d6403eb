/*
 * Argument-free key whose destination can be either pushed or presented.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class LoggedOutHomeScreenNavigationKey :
  NavigationKey.SupportsPush, NavigationKey.SupportsPresent
