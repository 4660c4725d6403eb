/*
 * Parcelable Enro key that pushes the phone verification step, so Parcelize requires its Screen to
 * be parcelable.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardPhoneVerificationNavigationKey(val screen: Screen
) : NavigationKey.SupportsPush
