/*
 * Key for presenting the split-settings screen for a transaction source; its result pairs a
 * Boolean with a String.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransactionSourceSplitSettingsNavigationKey(
    val transactionSourceData: TransactionSourceData,
    val fromScreen: String
) : NavigationKey.SupportsPresent.WithResult<Pair<Boolean, String>>
