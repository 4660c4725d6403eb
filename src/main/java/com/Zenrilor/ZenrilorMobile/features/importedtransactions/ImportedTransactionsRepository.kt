/*
 * Creates a new paging source bound to the given view model on every call.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

class ImportedTransactionsRepository {
    fun importedTransactionsPagingSource(viewModel: ImportedTransactionsViewAllScreen.ImportedTransactionsViewModel): ImportedTransactionsPagingSource {
        return ImportedTransactionsPagingSource(viewModel)
    }
}
