/*
 * Carries one Screen inside an Enro navigation key that can be pushed and saved as a Parcel.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardDocumentUploadNavigationKey(val screen: Screen) :
    NavigationKey.SupportsPush
