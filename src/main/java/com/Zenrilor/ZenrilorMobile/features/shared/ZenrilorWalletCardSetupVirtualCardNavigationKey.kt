/*
 * Parcelable singleton push key carrying no data; every navigation to it uses the same instance.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
object ZenrilorWalletCardSetupVirtualCardNavigationKey : NavigationKey.SupportsPush
