/*
 * Parcelable Enro push key carrying a SetPinMode, which defaults to REGULAR when omitted.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorWalletCardSetPinNavigationKey(
    val mode: SetPinMode = SetPinMode.REGULAR,
) : NavigationKey.SupportsPush
