/*
 * Enro key that can be either pushed or presented and returns no result; showGroupFirstLaunch
 * defaults to false.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DashboardNavigationKey(val showGroupFirstLaunch: Boolean = false) :
	NavigationKey.SupportsPush,
	NavigationKey.SupportsPresent
