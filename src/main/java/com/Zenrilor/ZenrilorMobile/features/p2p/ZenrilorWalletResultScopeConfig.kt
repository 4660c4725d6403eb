/*
 * Supplies a result-scope callback for navigation keys whose result pairs a spotlight item with a
 * boolean; invoking it leaves the scope unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.spotlight.data.SpotlightItem
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

public object ZenrilorWalletResultScopeConfig : (NavigationResultScope<Pair<SpotlightItem, Boolean>, NavigationKey.WithResult<Pair<SpotlightItem, Boolean>>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Pair<SpotlightItem, Boolean>, NavigationKey.WithResult<Pair<SpotlightItem, Boolean>>>) {
    }
}
