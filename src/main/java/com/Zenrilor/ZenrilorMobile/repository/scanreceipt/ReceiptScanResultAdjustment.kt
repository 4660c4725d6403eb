/*
 * Pairs an optional description with an amount; @Parcelize makes it Parcelable, so it can be
 * passed in Android bundles.
 */
package com.Zenrilor.ZenrilorMobile.repository.scanreceipt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReceiptScanResultAdjustment(
    val description: String?,
    val amount: Double
) : Parcelable
