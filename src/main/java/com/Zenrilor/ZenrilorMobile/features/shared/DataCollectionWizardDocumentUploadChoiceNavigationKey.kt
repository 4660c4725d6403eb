/*
 * Declares a parcelable, push-capable Enro navigation key with a single Screen property as its
 * data.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardDocumentUploadChoiceNavigationKey(val screen: Screen) :
    NavigationKey.SupportsPush
