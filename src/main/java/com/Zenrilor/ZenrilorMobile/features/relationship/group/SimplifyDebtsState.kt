/*
 * Parcelable pair of flags, both false by default, that can be written to a Parcel or Bundle.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SimplifyDebtsState(
    val isLoading: Boolean = false,
    val eagerState: Boolean = false,
) : Parcelable
