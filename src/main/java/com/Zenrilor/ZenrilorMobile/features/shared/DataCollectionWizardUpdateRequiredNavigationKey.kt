/*
 * Enro key for push navigation that carries one Screen, with parcelize generating the Parcelable
 * implementation for it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardUpdateRequiredNavigationKey(
    val screen: Screen
) : NavigationKey.SupportsPush
