/*
 * Carries a numeric friendship id plus optional settle-up data, null by default, as parcelable
 * LoadableData.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import com.Zenrilor.ZenrilorMobile.features.relationship.data.SettleUpActionData
import kotlinx.parcelize.Parcelize

@Parcelize
data class LoadableFriendship(val friendshipId: Long, val data: SettleUpActionData? = null): LoadableData()
