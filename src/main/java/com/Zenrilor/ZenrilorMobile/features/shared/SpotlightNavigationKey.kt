/*
 * Enro key that presents a spotlight over one SpotlightItem, drawn as a CIRCLE unless another
 * shape is passed, and returns the item paired with a Boolean.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.spotlight.data.SpotlightItem
import com.Zenrilor.ZenrilorMobile.features.spotlight.views.SpotlightView
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpotlightNavigationKey(
    val spotlightItem: SpotlightItem,
    val shape: SpotlightView.SpotlightShape = SpotlightView.SpotlightShape.CIRCLE
) : NavigationKey.SupportsPresent.WithResult<Pair<SpotlightItem, Boolean>>
