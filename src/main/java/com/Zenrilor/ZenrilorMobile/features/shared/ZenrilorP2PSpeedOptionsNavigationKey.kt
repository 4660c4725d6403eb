/*
 * Key for the speed options destination, whose loading animation flag defaults to false.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorP2PSpeedOptionsNavigationKey(
    val showLoadingAnim: Boolean = false
) : NavigationKey.SupportsPush
