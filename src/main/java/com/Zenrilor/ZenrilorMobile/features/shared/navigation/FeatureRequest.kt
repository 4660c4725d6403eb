/*
 * Navigation request that names a feature and carries its Enro navigation key.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeatureRequest(val featureName: String, val key: NavigationKey) : NavigationRequest()
