/*
 * Parcelable Enro key that pushes the wizard's generic confirmation-code entry step, carrying the
 * Screen to show there.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardGenericConfirmationCodeEntryNavigationKey(val screen: Screen) : NavigationKey.SupportsPush
