/*
 * Pushable Enro navigation key carrying a BiometricsAction, which is CANCEL when the caller omits
 * it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorBiometricsNavigationKey(
    val secondaryAction: BiometricsAction = BiometricsAction.CANCEL,
) : NavigationKey.SupportsPush
