/*
 * Stateless, parcelable navigation request for opening a full activity.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import kotlinx.parcelize.Parcelize

@Parcelize
object FullActivityRequest : NavigationRequest()
