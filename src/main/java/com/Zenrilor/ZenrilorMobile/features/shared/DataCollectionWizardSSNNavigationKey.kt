/*
 * Enro push-navigation key that carries a Screen; @Parcelize generates the Parcelable code so the
 * key can travel in saved state.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardSSNNavigationKey(
    val screen: Screen
) : NavigationKey.SupportsPush
