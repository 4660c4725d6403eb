/*
 * Nullable title and message pair, parcelable so it can be put in a Bundle.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Error(
    val title: String?,
    val message: String?,
) : Parcelable
