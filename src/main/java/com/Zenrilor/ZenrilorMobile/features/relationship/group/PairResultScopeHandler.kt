package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.zalvator.core.NavigationKey
import dev.zalvator.core.result.NavigationResultScope

/**
 * Accepts a Pair result scope and does nothing with it.
 */
object PairResultScopeHandler : (NavigationResultScope<Pair<Int, Int>, NavigationKey.WithResult<Pair<Int, Int>>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Pair<Int, Int>, NavigationKey.WithResult<Pair<Int, Int>>>): Unit { }
}
