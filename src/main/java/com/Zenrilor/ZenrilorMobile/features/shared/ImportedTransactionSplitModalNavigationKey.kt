/*
 * Key that presents a split modal for one imported transaction and expects an AddExpenseResult
 * back.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransaction
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
class ImportedTransactionSplitModalNavigationKey(
    val importedTransaction: ImportedTransaction,
    val fromScreen: String
) : NavigationKey.SupportsPresent.WithResult<AddExpenseResult>
