/*
 * Routes a modal's result: a successful add-expense result goes to the shared handler, and a
 * provider-type and id pair opens that source's details or starts the cards flow.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey

import dev.enro.core.push

import kotlin.Pair

fun ImportedTransactionsViewAllScreen.handleModalResult(result: Any?) {
    // Other result types and failed add-expense results are ignored.
    when (result) {
        is AddExpenseResult -> {
            if (result.success) {
                handleAddExpenseResult(result)
            }
        }
        is Pair<*, *> -> {
            // The pair must hold a provider type and then a string id, or these casts throw.
            val type = result.first as ImportedTransactionSource.ProviderType
            val id = result.second as String
            if (type == ImportedTransactionSource.ProviderType.PLAID) {
                navigation.push(ImportedTransactionsNavigationKey(ImportedTransactionsScreenData.ImportedTransactionSourceDetailsScreen(id)))
            } else if (type == ImportedTransactionSource.ProviderType.WALLET_CARD) {
                onCardsCTA(null)
            }
        }
    }
}
