/*
 * Defines an Enro navigation key, opened by push, whose only payload is one Screen value.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardAddressNavigationKey(val screen: Screen) :
    NavigationKey.SupportsPush
