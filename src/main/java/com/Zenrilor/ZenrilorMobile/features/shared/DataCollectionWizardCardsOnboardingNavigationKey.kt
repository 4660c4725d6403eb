/*
 * Wraps one Screen in a parcelable Enro key; two keys are equal when their Screens are equal.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardCardsOnboardingNavigationKey(val screen: Screen) :
    NavigationKey.SupportsPush
