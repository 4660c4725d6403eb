/*
 * Does nothing with its Boolean NavigationResultScope argument. A function type with a receiver is
 * Function1 of that receiver, so this object fits as an onClosed callback.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object SpecialResultScope13 : Function1<NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>, Unit> {
    override fun invoke(it: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>): Unit = Unit
}
