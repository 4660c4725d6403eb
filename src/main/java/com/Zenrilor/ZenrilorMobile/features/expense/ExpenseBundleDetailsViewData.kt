/*
 * Carries a relationship's id, name text, optional avatar URI and balance description as one
 * parcelable value.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import android.net.Uri
import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.viewmodel.TextModel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parceling code from these constructor properties.
 */
@Parcelize
data class ExpenseBundleDetailsViewData(
    val relationshipId: Long,
    val relationshipName: TextModel,
    val relationShipAvatar: Uri?,
    val relationshipBalanceDescription: TextModel
) : Parcelable
