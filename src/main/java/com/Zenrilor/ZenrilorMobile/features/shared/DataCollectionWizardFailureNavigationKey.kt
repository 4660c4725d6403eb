/*
 * Defines a pushable Enro key holding a Screen; data-class equality compares only that Screen.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardFailureNavigationKey(val screen: Screen) :
    NavigationKey.SupportsPush
