/*
 * A singleton callback taking a SplitChoicesResult navigation result scope; it can go wherever
 * such a handler is expected and ignores each result it gets.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object SplitChoicesResultHandler: (NavigationResultScope<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>>) -> Unit  {
    override fun invoke(scope: NavigationResultScope<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>>) {
        // Default handler: nothing to do
    }
}
