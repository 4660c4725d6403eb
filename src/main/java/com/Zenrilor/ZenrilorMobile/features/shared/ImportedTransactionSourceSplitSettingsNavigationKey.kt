/*
 * Enro navigation key that opens split settings for one imported transaction source by id and
 * returns a Boolean paired with a source.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSource
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * fromScreen has no default, so a caller that omits currentSplitSetting must pass it by name.
 */
@Parcelize
data class ImportedTransactionSourceSplitSettingsNavigationKey(
    val importedTransactionSourceId: String,
    val currentSplitSetting: ImportedTransactionSourceSplitType = ImportedTransactionSourceSplitType.SPLIT_AS_YOU_GO,
    val fromScreen: String
) : NavigationKey.WithResult<Pair<Boolean, ImportedTransactionSource>>
