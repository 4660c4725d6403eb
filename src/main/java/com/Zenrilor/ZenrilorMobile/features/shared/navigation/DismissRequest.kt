/*
 * Navigation request to dismiss the current screen, with an optional message.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import kotlinx.parcelize.Parcelize

@Parcelize
data class DismissRequest(val message: String?) : NavigationRequest()
