/*
 * Holds a single Screen as a parcelable Enro navigation key that supports push navigation.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class DataCollectionWizardConnectFundingSourceNavigationKey(val screen: Screen) :
    NavigationKey.SupportsPush
