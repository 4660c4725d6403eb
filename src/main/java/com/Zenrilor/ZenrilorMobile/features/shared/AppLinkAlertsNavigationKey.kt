/*
 * Enro push key that carries an alert type, which falls back to UNKNOWN when none is given.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppLinkAlertsNavigationKey(
    val alertType: AppLinkAlertType = AppLinkAlertType.UNKNOWN
) : NavigationKey.SupportsPush
