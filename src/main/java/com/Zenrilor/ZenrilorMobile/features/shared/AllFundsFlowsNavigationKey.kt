/*
 * Parcelable Enro navigation key with no arguments that supports push navigation.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class AllFundsFlowsNavigationKey : NavigationKey.SupportsPush
