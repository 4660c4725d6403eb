/*
 * Enro navigation key that carries a whole imported transaction source and returns an
 * ImportedTransactionSource.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSource
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * fromScreen falls back to a fixed screen tag when the caller omits it.
 */
@Parcelize
data class ImportedTransactionSourceSplitWithNavigationKey(
    val importedTransactionSource: ImportedTransactionSource,
    val fromScreen: String = "imported_transactions_split_relationship"
) : NavigationKey.WithResult<ImportedTransactionSource>
