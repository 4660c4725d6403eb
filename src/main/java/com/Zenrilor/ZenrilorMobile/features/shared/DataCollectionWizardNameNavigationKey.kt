/*
 * Parcelable Enro key that pushes the wizard's name step, carrying the Screen that step shows.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardNameNavigationKey(val screen: Screen) : NavigationKey.SupportsPush
