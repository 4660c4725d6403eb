/*
 * Forwards each clicked imported transaction source to the group settings view model unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.data.ImportedTransactionSource

internal class ImportedTransactionSourceClickHandler(
    private val viewModel: GroupSettingsViewModel
) : (ImportedTransactionSource) -> Unit {
    override fun invoke(source: ImportedTransactionSource) {
        viewModel.handleImportedTransactionSourceClick(source)
    }
}
