/*
 * Wraps one WhitelistedIntent in a parcelable Enro key that supports being presented.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey

import kotlinx.parcelize.Parcelize

@Parcelize
data class WhitelistedIntentNavigationKey(val intent: WhitelistedIntent) : NavigationKey.SupportsPresent
