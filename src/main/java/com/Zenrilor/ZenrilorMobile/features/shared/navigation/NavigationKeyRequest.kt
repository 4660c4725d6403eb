/*
 * Parcelable request to open a navigation key, with child keys defaulting to none.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import dev.enro.core.NavigationKey

import kotlinx.parcelize.Parcelize

@Parcelize
data class NavigationKeyRequest(
    val key: NavigationKey,
    val childKeys: List<NavigationKey> = emptyList()
) : NavigationRequest()
