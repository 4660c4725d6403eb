package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import dev.enro.core.close
import kotlinx.coroutines.CoroutineScope

internal class TransactionSourceSettingsResultHandler(
    private val transactionSourceDeleted: Boolean,
    private val screen: ImportedTransactionsViewAllScreen,
) {
    /**
     * When the source was not deleted, nothing happens and this screen stays open.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        if (transactionSourceDeleted) {
            // The transaction source was deleted in this flow, so leave this screen.
            screen.navigation.close()
        }
    }
}
