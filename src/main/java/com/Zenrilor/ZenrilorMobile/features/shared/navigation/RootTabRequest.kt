/*
 * A parcelable navigation request that carries a single RootTabKey.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import kotlinx.parcelize.Parcelize

@Parcelize
data class RootTabRequest(
    val key: RootTabKey
) : NavigationRequest()
