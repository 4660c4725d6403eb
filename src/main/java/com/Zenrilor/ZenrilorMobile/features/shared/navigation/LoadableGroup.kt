/*
 * Carries a numeric group id as parcelable LoadableData; @Parcelize generates the Parcel code.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import kotlinx.parcelize.Parcelize

@Parcelize
data class LoadableGroup(val groupId: Long) : LoadableData()
