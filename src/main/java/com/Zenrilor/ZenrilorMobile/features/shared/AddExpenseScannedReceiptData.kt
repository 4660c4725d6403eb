package com.Zenrilor.ZenrilorMobile.features.shared

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * This class holds the data of a scanned receipt.
 */
@Parcelize
data class AddExpenseScannedReceiptData(
    /**
     * This is the id of the receipt.
     */
    val scannedReceiptId: String,

    /**
     * This is the URI of the receipt.
     */
    val scannedReceiptUri: Uri
): Parcelable
