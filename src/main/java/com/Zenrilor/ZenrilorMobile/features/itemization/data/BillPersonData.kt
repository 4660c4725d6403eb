/*
 * Parcelable display data for one person on a bill, with an optional avatar and an already
 * formatted total.
 */
package com.Zenrilor.ZenrilorMobile.features.itemization.data

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BillPersonData(
        val name: String,
        val avatarUrl: Uri?,
        val involvementDescription: CharSequence,
        val currencyTotal: String
) : Parcelable
