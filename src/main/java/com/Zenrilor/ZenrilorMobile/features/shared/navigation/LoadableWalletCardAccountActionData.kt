/*
 * Parcelable wallet card action that can be tied to a group or a friend; with neither id set,
 * hasNoRelationshipSpecified returns true.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class LoadableWalletCardAccountActionData(
    val action: WalletCardAction?,
    val groupId: Long? = null,
    val friendId: Long? = null
) : Parcelable {

    fun hasNoRelationshipSpecified(): Boolean {
        return groupId == null && friendId == null
    }
}
