/*
 * Parcelable result holding the UUID string of the funding source the user chose; the type makes
 * it non-null.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SelectPaymentFundingSourceResult(
    val userSelectedFundingSourceUUID: String
) : Parcelable
