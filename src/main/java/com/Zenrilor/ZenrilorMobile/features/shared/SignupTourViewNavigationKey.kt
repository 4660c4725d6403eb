/*
 * Enro key that presents the signup tour and carries a DashboardNavigationKey value.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class SignupTourViewNavigationKey(
    val dashboardKey: DashboardNavigationKey
) : NavigationKey.SupportsPresent
