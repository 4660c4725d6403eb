/*
 * Parcelable Enro key that can be pushed onto the navigation back stack, carrying the Screen the
 * destination renders.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardServerProcessingNavigationKey(
    val screen: Screen
) : NavigationKey.SupportsPush
