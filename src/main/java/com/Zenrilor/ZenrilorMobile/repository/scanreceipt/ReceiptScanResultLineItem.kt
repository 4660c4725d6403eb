/*
 * One scanned receipt row, with its price set to 0.0 when the scan had none.
 */
package com.Zenrilor.ZenrilorMobile.repository.scanreceipt

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ReceiptScanResultLineItem(
    val description: String?,
    val totalPrice: Double,
) : Parcelable
