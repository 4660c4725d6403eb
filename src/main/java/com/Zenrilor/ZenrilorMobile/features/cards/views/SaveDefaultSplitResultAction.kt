/*
 * Captures a fragment and one SplitChoicesResult so that, when this suspend block runs in a
 * coroutine scope, it hands that result to the fragment's attemptToSaveDefaultSplitSetting.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import kotlinx.coroutines.CoroutineScope

internal class SaveDefaultSplitResultAction(
    private val fragment: ZenrilorWalletCardDetailsFragment,
    private val splitResult: SplitChoicesResult
) : suspend (CoroutineScope) -> kotlin.Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.attemptToSaveDefaultSplitSetting(splitResult)
    }
}
