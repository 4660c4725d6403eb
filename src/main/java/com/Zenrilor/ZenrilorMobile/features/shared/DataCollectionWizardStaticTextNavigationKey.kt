/*
 * Pushable Enro navigation key whose only payload is a Screen, made Parcelable through the Kotlin
 * parcelize plugin.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardStaticTextNavigationKey(
    val screen: Screen
) : NavigationKey.SupportsPush
