/*
 * Navigation request that carries a reference to a record to be loaded.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import kotlinx.parcelize.Parcelize

@Parcelize
data class LoadableDataRequest(val data: LoadableData) : NavigationRequest()
