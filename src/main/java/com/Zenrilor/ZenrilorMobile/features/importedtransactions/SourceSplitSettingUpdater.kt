/*
 * Either completes or starts a source split setting change on the view-all screen, depending on
 * the pair's flag.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.BankingProduct
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceData
import com.Zenrilor.ZenrilorMobile.features.shared.TransactionSourceSplitWithNavigationKey

internal class SourceSplitSettingUpdater(
    private val pair: Pair<Boolean, String>,
    private val screen: ImportedTransactionsViewAllScreen
) {
    fun update() {
        (if (pair.first) {
            // When the flag is true, the pair's string becomes the filter id before completing,
            // the same steps SourceSplitRelationshipUpdater takes.
            screen.viewModel.filterById = pair.second
            screen.completeUpdateImportedTransactionSourceSplitSetting()
        } else {
            // Otherwise it pushes a navigation key for the relationship update, built from the
            // current filter id, which must be non-null here or the !! throws.
            screen.updateImportedTransactionSourceSplitRelationship.push(
                TransactionSourceSplitWithNavigationKey(
                    TransactionSourceData(
                        product = BankingProduct.TRANSACTION_IMPORT,
                        uuid = screen.viewModel.filterById!!
                    ),
                    fromScreen = screen.fromScreen
                )
            )
        })
    }
}
