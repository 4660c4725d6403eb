/*
 * Callbacks for taps on an imported transaction, its split action, or the view-all entry.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

interface ImportedTransactionActionListener {
    /**
     * Logging is on unless the caller passes false.
     */
    fun onSplitTransactionTapped(importedTransaction: ImportedTransaction, log: Boolean = true)
    fun onImportedTransactionTapped(importedTransaction: ImportedTransaction)
    fun onViewAllImportedTransactionsTapped()
}
