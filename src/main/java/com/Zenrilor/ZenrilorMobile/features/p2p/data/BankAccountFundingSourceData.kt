/*
 * Parcelable bank account funding source record; its status defaults to -1 and every string to
 * empty.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BankAccountFundingSourceData (
    var uuid: String = "",
    var lastFour: String = "",
    var name: String = "",
    var status: Int = -1,
): Parcelable
