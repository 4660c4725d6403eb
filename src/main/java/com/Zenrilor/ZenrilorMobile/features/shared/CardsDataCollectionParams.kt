/*
 * Parcelable bundle of an optional splittable and an optional confirmation code, both null by
 * default.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CardsDataCollectionParams(
    val splittable: ZenrilorCardsOnboardingSplittable? = null,
    val confirmationCode: String? = null,
) : Parcelable
