/*
 * Defines a one-argument function over SplitChoicesResult result scopes; invoke ignores the scope
 * and returns at once, holding no state, so a single object serves every caller.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import com.Zenrilor.ZenrilorMobile.features.shared.SplitChoicesResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object SplitChoicesResultScopeAction : Function1<NavigationResultScope<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>>, Unit> {
    override fun invoke(scope: NavigationResultScope<SplitChoicesResult, NavigationKey.WithResult<SplitChoicesResult>>) {
    }
}
