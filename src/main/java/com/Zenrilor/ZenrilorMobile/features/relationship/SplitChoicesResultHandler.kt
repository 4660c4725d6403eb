/*
 * Shared singleton matching the callback shape Enro expects for SplitChoicesResult navigation
 * results, typed on the result and its navigation key.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object SplitChoicesResultHandler :
    (NavigationResultScope<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>>) {
    }
}
