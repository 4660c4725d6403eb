/*
 * Enro push key starting a tour for the given Screen, passing the fromScreen text and returning a
 * Boolean.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorP2PGenericTourNavigationKey(
    val screen: Screen,
    val fromScreen: String,
) : NavigationKey.SupportsPush.WithResult<Boolean>
