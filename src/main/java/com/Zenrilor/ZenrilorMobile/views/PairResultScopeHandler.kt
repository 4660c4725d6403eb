/*
 * Acts as a function over a result scope for Pair<SpotlightItem, Boolean?> navigation results.
 * Invoking it neither reads the scope nor performs any action.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.spotlight.data.SpotlightItem
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import kotlin.Pair

/**
 * Result scope handler for Pair<SpotlightItem, Boolean?> navigation key.
 */
object PairResultScopeHandler : (NavigationResultScope<Pair<SpotlightItem, Boolean?>, NavigationKey.WithResult<Pair<SpotlightItem, Boolean?>>>) -> Unit {
  override fun invoke(scope: NavigationResultScope<Pair<SpotlightItem, Boolean?>, NavigationKey.WithResult<Pair<SpotlightItem, Boolean?>>>) {}
}
