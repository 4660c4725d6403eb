/*
 * Parcelable screen descriptions, each subclass fixing its ImportedTransactionsScreenMode; the two
 * source screens also carry the source id they show.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
sealed class ImportedTransactionsScreenData(val screenMode: ImportedTransactionsScreenMode) : Parcelable {
    @Parcelize
    class ViewAllScreen() : ImportedTransactionsScreenData(ImportedTransactionsScreenMode.VIEW_ALL)

    @Parcelize
    class ImportedTransactionSourceDetailsScreen(val importedTransactionSourceId : String) : ImportedTransactionsScreenData(ImportedTransactionsScreenMode.ITS_DETAILS)

    /**
     * Takes the same source id as the details screen, but pairs it with FILTER_BY_ID mode.
     */
    @Parcelize
    class ImportedTransactionsFromSourceScreen(val importedTransactionSourceId : String) : ImportedTransactionsScreenData(ImportedTransactionsScreenMode.FILTER_BY_ID)

}
