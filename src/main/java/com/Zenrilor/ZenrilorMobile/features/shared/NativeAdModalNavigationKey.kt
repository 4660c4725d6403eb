/*
 * Enro push key for a native ad modal that returns a Boolean-String pair; the random default uuid
 * keeps keys with the same other fields unequal.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import java.util.UUID
import kotlinx.parcelize.Parcelize

@Parcelize
data class NativeAdModalNavigationKey(
    val adFeatureKey: String,
    val uuid: String = UUID.randomUUID().toString(),
    val adVariant: String? = null
) : NavigationKey.SupportsPush.WithResult<Pair<Boolean, String>>
