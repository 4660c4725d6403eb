/*
 * Result-scope callback for payment result channels with an empty body. It matches the scope-only
 * onClosed type that ResultChannelDelegateProvider takes, and invoking it has no effect.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object PaymentResultScopeConfigurator :
    (NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>) -> Unit {
    override fun invoke(
        scope: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>
    ) = Unit
}
