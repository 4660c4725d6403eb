/*
 * Parcelable Enro navigation key that hands an imported transaction and its sources to a details
 * destination, plus two launch flags that both default to true.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransaction
import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSource
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Parcelize needs every constructor property to be parcelable, including each
 * ImportedTransactionSource in the list.
 */
@Parcelize
class ImportedTransactionDetailsNavigationKey(
    val importedTransaction: ImportedTransaction,
    val sources: ArrayList<ImportedTransactionSource>,
    val canLaunchExpenseDetails: Boolean = true,
    val canLaunchImportedTransactionSourceDetails: Boolean = true
) : NavigationKey
