/*
 * Sets the screen's view model filter id to the given id, then completes the source split setting
 * update on the screen.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

internal class SourceSplitRelationshipUpdater(
    private val screen: ImportedTransactionsViewAllScreen,
    private val filterById: String
) {
    fun update() {
        screen.viewModel.filterById = filterById
        screen.completeUpdateImportedTransactionSourceSplitSetting()
    }
}
