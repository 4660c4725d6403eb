/*
 * Extension on ExpenseDetailsFragment that handles a transaction-modal result by choosing a
 * navigation step from the result's provider type.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsScreenData
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey
import dev.enro.core.push

internal fun ExpenseDetailsFragment.handleTransactionModalResult(result: Any?) {
    if (result is Pair<*, *>) {
        // A Pair whose first element is not a ProviderType, or whose second element is not a
        // String, throws ClassCastException here.
        val providerType = result.first as ImportedTransactionSource.ProviderType
        val sourceExtOrId = result.second as String
        // PLAID pushes the source details screen for that id, and WALLET_CARD calls onCardsAction;
        // any other provider type, and any result that is not a Pair, does nothing.
        if (providerType == ImportedTransactionSource.ProviderType.PLAID) {
            navigation.push(
                ImportedTransactionsNavigationKey(
                    ImportedTransactionsScreenData.ImportedTransactionSourceDetailsScreen(
                        sourceExtOrId
                    )
                )
            )
        } else if (providerType == ImportedTransactionSource.ProviderType.WALLET_CARD) {
            onCardsAction()
        }
    }
}
