/*
 * Routes a modal's result to the activity fragment by the result's runtime type. An add-expense
 * result is passed on only if it succeeded. A pair of provider type and source id pushes a details
 * screen chosen by provider. Any other result, including null, does nothing.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsScreenData
import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import com.Zenrilor.ZenrilorMobile.features.shared.ImportedTransactionsNavigationKey
import com.Zenrilor.ZenrilorMobile.features.shared.ZenrilorWalletCardDetailsNavigationKey

import dev.enro.core.push

class ModalResultHandler(
    private val result: Any?,
    private val fragment: ActivityFragment,
) {
    fun handle() {
        when (result) {
            // handle add expense navigation
            is AddExpenseResult -> {
                if (result.success) {
                    fragment.handleAddExpenseResult(result)
                }
            }
            // provider type and source id of an imported transaction source
            is Pair<*, *> -> {
                // Any Pair result must hold a provider type first and a non-null String source id
                // second, or these casts throw.
                val providerType: ImportedTransactionSource.ProviderType = result.first as ImportedTransactionSource.ProviderType
                val sourceId: String = result.second as String
                when (providerType) {
                    ImportedTransactionSource.ProviderType.PLAID -> {
                        // Plaid sources open the details screen for the given source id.
                        fragment.navigation.push(ImportedTransactionsNavigationKey(ImportedTransactionsScreenData.ImportedTransactionSourceDetailsScreen(
                            sourceId
                        )))
                    }
                    ImportedTransactionSource.ProviderType.WALLET_CARD -> {
                        // Wallet cards ignore sourceId and open the account's primary virtual
                        // card, whose id is null when there is no wallet card account.
                        val primaryVirtualWalletCardId = fragment.dataManager.walletCardAccount?.primaryVirtualWalletCardId
                        fragment.navigation.push(ZenrilorWalletCardDetailsNavigationKey(primaryVirtualWalletCardId))
                    }
                    else -> {}
                }
            }
        }
    }
}
