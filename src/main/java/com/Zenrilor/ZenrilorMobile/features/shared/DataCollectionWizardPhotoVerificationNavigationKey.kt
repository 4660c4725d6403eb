/*
 * Parcelable Enro key that pushes the photo verification step, and Parcelize writes its Screen
 * into the parcel.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardPhotoVerificationNavigationKey(val screen: Screen) : NavigationKey.SupportsPush
