/*
 * Supplies a do-nothing callback for PaymentResultData navigation scopes, for places where a
 * handler of that type is required but no reaction is wanted.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object PaymentResultScopeHandler : (NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>) -> Unit {
    /**
     * The scope is never read, so every event routed here is discarded.
     */
    override fun invoke(scope: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>) {
        // no-op default handler
    }
}
