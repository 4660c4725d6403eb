/*
 * A result handler for String navigation results that does nothing, for when a callback must be
 * supplied.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object StringResultScope : (NavigationResultScope<String, NavigationKey.WithResult<String>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<String, NavigationKey.WithResult<String>>) {
        // default handler: nothing to do
    }
}
