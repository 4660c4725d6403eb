/*
 * Singleton Parcelable Enro push key with no arguments, so all its pushes are equal.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
object ZenrilorWalletCardSetupSplitWithNavigationKey : NavigationKey.SupportsPush
