package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * ImportedTransactionsRelatedResource
 *
 * Links an imported transaction to its expense and data source, along with its top-up status.
 */

@Parcelize
data class ImportedTransactionsRelatedResource(
    var expenseId : Long? = null,
    var sourceId : String = "",
    var topUpStatus : String = ""
) : Parcelable {
    /**
     * Known topUpStatus values; the default empty string matches none of them.
     */
    companion object {
        // topUp statuses
        const val TOP_UP_STATUS_COMPLETED = "completed"
        const val TOP_UP_STATUS_IN_PROGRESS = "in_progress"
        const val TOP_UP_STATUS_FAILED = "failed"
        const val TOP_UP_STATUS_PREPARING = "preparing"
    }
}
