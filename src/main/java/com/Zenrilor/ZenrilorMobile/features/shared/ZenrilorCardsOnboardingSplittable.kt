/*
 * Parcelable pair of an id and a kind, with the kind defaulting to USER.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ZenrilorCardsOnboardingSplittable(
    val id: Long,
    val type: ZenrilorCardsOnboardingSplittableType = ZenrilorCardsOnboardingSplittableType.USER
) : Parcelable
