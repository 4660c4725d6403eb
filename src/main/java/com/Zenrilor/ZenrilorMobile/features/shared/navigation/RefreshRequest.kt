/*
 * A parcelable navigation request that names an AppLinkData.SyncType to refresh, plus an optional
 * follow-up NavigationRequest.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import com.Zenrilor.ZenrilorMobile.data.AppLinkData

import kotlinx.parcelize.Parcelize

@Parcelize
data class RefreshRequest(
    val refreshType: AppLinkData.SyncType,
    val continueRequest: NavigationRequest?
): NavigationRequest()
