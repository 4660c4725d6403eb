/*
 * Parcelable pair of an id and a type string defaulting to "user".
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class OnboardingSplittable(val id: Long,
                                val type: String = "user") : Parcelable
