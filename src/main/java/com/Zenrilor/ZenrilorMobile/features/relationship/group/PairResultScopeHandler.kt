/*
 * Handler for Pair<Int, Int> navigation result scopes; its invoke has an empty body, so calling it
 * does nothing.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object PairResultScopeHandler : (NavigationResultScope<Pair<Int, Int>, NavigationKey.WithResult<Pair<Int, Int>>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Pair<Int, Int>, NavigationKey.WithResult<Pair<Int, Int>>>): Unit { }
}
