/*
 * Bundles the display-ready fields for one expense into a Parcelable data class, with nullable
 * fields for the optional relationship and updater details.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.net.Uri
import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.ImageModel
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel write and read code from the constructor properties, so any
 * property added here must also be a parcelable type.
 */
@Parcelize
data class SABExpenseViewData(
    val description: TextModel,
    val relationshipName: TextModel?,
    val relationshipAvatar: Uri?,
    val relationshipId: Long?,
    val amountText: TextModel,
    val addedOnText: TextModel,
    val updatedByText: TextModel?,
    val isCurrentUserInvolved: Boolean,
    val isExpenseDeleted: Boolean,
    val explainerIcon: ImageModel.LocalResource,
    val explainerText: TextModel
) : Parcelable
