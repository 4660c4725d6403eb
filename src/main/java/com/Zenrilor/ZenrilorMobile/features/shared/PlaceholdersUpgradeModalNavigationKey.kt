/*
 * Enro key that presents a screen with an optional group id and gets a Boolean result back.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class PlaceholdersUpgradeModalNavigationKey(
    val groupId: Long?
) : NavigationKey.SupportsPresent.WithResult<Boolean>
