/*
 * Push-style Enro navigation key that opens the imported transactions screen, showing the view-all
 * screen data when no other screenData is given.
 */
package com.Zenrilor.ZenrilorMobile.features.shared

import com.Zenrilor.ZenrilorMobile.features.importedtransactions.ImportedTransactionsScreenData
import dev.enro.core.NavigationKey
import kotlinx.parcelize.Parcelize

/**
 * Because this is a data class, two keys with equal screenData and walletCardAccount compare
 * equal; walletCardAccount stays null unless supplied.
 */
@Parcelize
data class ImportedTransactionsNavigationKey(
    val screenData: ImportedTransactionsScreenData = ImportedTransactionsScreenData.ViewAllScreen(),
    val walletCardAccount: String? = null,
) : NavigationKey.SupportsPush
