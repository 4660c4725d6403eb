/*
 * Marks a funds movement as a deposit or withdrawal; parcelable for Bundles.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class FundsFlowType : Parcelable {
    DEPOSIT, WITHDRAW
}
