/*
 * Ignores the Any-typed NavigationResultScope it receives; its type lines up with
 * SpecialResultChannel8's onClosed parameter.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object SpecialResultScope7 : Function1<NavigationResultScope<Any, NavigationKey.WithResult<Any>>, Unit> {
    override fun invoke(it: NavigationResultScope<Any, NavigationKey.WithResult<Any>>): Unit = Unit
}
