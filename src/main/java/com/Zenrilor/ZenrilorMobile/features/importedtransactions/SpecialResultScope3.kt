/*
 * An empty callback that takes a NavigationResultScope for Pair<Boolean, String> results and
 * returns Unit without using it, matching SpecialResultChannel4's onClosed type.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object SpecialResultScope3 : Function1<NavigationResultScope<Pair<Boolean, String>, NavigationKey.WithResult<Pair<Boolean, String>>>, Unit> {
    override fun invoke(it: NavigationResultScope<Pair<Boolean, String>, NavigationKey.WithResult<Pair<Boolean, String>>>): Unit = Unit
}
