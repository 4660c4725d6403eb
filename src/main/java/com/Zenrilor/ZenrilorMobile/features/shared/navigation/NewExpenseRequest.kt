/*
 * A parcelable NavigationRequest that carries a single NavigationKey as its payload.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import dev.enro.core.NavigationKey

import kotlinx.parcelize.Parcelize

@Parcelize
data class NewExpenseRequest(
    val key: NavigationKey
): NavigationRequest()
