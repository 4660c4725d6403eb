package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionSource
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Opens the split setup of one imported transaction source. The result tells whether split as
 * you go was chosen, with the updated source, or auto-split, with none.
 */
@Parcelize
data class ImportedTransactionSourceSetupNavigationKey(
    val importedTransactionSourceId: String,
) : NavigationKey.SupportsPush.WithResult<Pair<Boolean, ImportedTransactionSource?>>
