/*
 * Holds a split choice result and passes it to the view-all screen's default split save attempt
 * when save is called.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult

internal class DefaultSplitResultSaver(
    private val screen: ImportedTransactionsViewAllScreen,
    private val splitResult: SplitChoicesResult
) {

    fun save() {
        screen.attemptToSaveDefaultSplitSetting(splitResult)
    }
}
