/*
 * Enro key supporting push navigation; its single Screen field is parcelized with the key when the
 * destination opens.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardStateIDTextNavigationKey(
    val screen: Screen
) : NavigationKey.SupportsPush
