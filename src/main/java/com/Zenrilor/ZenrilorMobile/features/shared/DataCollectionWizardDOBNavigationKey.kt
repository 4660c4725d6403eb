/*
 * Gives Enro a pushable navigation key that carries one Screen and can be written to a Parcel.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardDOBNavigationKey(val screen: Screen) :
    NavigationKey.SupportsPush
