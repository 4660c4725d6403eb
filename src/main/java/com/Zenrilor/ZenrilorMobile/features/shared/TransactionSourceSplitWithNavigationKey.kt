/*
 * Key that pushes, rather than presents, the split-with screen for a transaction source and
 * returns a String result.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Unlike the settings key, fromScreen here has a default value, so callers may omit it.
 */
@Parcelize
data class TransactionSourceSplitWithNavigationKey(
    val transactionSourceData: TransactionSourceData,
    val fromScreen: String = "imported_transactions_split_relationship"
) : NavigationKey.SupportsPush.WithResult<String>
