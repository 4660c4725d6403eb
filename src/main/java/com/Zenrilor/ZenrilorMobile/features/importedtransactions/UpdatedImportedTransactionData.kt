/*
 * Parcelable record of an imported transaction update, its related expense id and when the update
 * happened.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdatedImportedTransactionData(val transactionId: String, val relatedExpenseId: Long?, val updatedAtTimeStamp: Long) : Parcelable {
    val updatedRecently: Boolean
        get() {
            // True for under ten seconds after the timestamp in epoch milliseconds: 4000 ms later
            // gives true, 10000 ms later gives false.
            return System.currentTimeMillis() - updatedAtTimeStamp < 10000L
        }
}
