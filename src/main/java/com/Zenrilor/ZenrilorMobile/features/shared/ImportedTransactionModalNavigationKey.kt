/*
 * Key that presents a modal for one imported transaction and takes a result of any type; Parcelize
 * needs ImportedTransaction to be parcelable as well.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransaction
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * localExpenseId defaults to null, and both launch flags default to true.
 */
@Parcelize
class ImportedTransactionModalNavigationKey(
    val importedTransaction: ImportedTransaction,
    val localExpenseId: Long? = null,
    val fromScreen: String,
    val canLaunchExpenseDetails: Boolean = true,
    val canLaunchImportedTransactionSourceDetails: Boolean = true
) : NavigationKey.SupportsPresent.WithResult<Any>
