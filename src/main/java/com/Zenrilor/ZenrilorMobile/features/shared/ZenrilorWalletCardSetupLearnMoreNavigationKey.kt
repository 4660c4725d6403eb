/*
 * Parcelable Enro push key whose createCard flag defaults to true when callers omit it.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorWalletCardSetupLearnMoreNavigationKey(
    val createCard: Boolean = true,
) : NavigationKey.SupportsPush
