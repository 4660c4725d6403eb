/*
 * Feeds paging data to the screen's adapter, scoped to the view's lifecycle.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import androidx.paging.PagingData

fun ImportedTransactionsViewAllScreen.submitPagingData(pagingData: PagingData<ImportedTransaction>) {
    importedTransactionsAdapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
}
