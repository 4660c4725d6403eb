/*
 * Parcelable debit card funding source record without a uuid; its status defaults to 0.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DebitCardFundingSourceData (
    var lastFour: String = "",
    var name: String = "",
    var status: Int = 0,
): Parcelable
