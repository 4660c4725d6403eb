/*
 * Asks the screen to reload one imported-transaction source by its id.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

fun ImportedTransactionsViewAllScreen.loadUpdatedSource(id: String) {
    loadUpdatedImportedTransactionSource(id)
}
