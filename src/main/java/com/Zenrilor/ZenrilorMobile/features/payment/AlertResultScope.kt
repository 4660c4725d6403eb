/*
 * A result handler for AlertResult navigation results that does nothing, for places where an Enro
 * result callback is required.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.shared.AlertResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object AlertResultScope : (NavigationResultScope<AlertResult, NavigationKey.WithResult<AlertResult>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<AlertResult, NavigationKey.WithResult<AlertResult>>) {
        // default handler: nothing to do
    }
}
