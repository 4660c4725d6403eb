/*
 * Push key for the group first-launch screen; showTour stays false unless the caller passes true.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class GroupFirstLaunchNavigationKey(
	val showTour: Boolean = false
) : NavigationKey.SupportsPush
