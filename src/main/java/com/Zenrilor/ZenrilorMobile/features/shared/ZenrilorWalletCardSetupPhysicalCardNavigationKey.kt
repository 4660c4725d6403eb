/*
 * Argument-free Parcelable push key; as an object, every navigation shares one instance.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
object ZenrilorWalletCardSetupPhysicalCardNavigationKey : NavigationKey.SupportsPush
