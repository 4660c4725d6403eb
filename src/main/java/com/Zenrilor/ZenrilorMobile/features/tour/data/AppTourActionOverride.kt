/*
 * Parcelable pairing of an action string with an optional applink.
 */
package com.Zenrilor.ZenrilorMobile.features.tour.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AppTourActionOverride(
    val action: String,
    val applink: String?
) : Parcelable
