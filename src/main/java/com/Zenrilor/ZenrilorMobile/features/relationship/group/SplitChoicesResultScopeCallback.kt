/*
 * A shared no-op handler for SplitChoicesResult scopes, whose single-scope signature fits the
 * onClosed callback when closing needs no action.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object SplitChoicesResultScopeCallback : (NavigationResultScope<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>>) {
        // Empty callback
    }
}
