/*
 * Carries a funds flow's string id as parcelable LoadableData.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import kotlinx.parcelize.Parcelize

@Parcelize
data class LoadableFundsFlow(val fundsFlowId: String): LoadableData()
