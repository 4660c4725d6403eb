/*
 * Parcelable bundle of a required funding source id and screen list, plus an optional confirmation
 * code.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import com.Zenrilor.ZenrilorMobile.features.shared.data.Screen
import kotlinx.parcelize.Parcelize

@Parcelize
data class FSValidationDataCollectionParams(
    val fundingSourceId: String,
    val confirmationCode: String? = null,
    val screens: ArrayList<Screen>,
) : Parcelable
