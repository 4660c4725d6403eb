/*
 * A singleton no-op on a String NavigationResultScope, shaped to pass as SpecialResultChannel6's
 * onClosed.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object SpecialResultScope5 : Function1<NavigationResultScope<String, NavigationKey.WithResult<String>>, Unit> {
    override fun invoke(it: NavigationResultScope<String, NavigationKey.WithResult<String>>): Unit = Unit
}
