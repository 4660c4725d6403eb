/*
 * An empty configuration block for a navigation result scope that carries PaymentResultData;
 * invoking it leaves the scope as it is and returns Unit.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

private object PaymentResultScopeConfigurer :
    (NavigationResultScope<PaymentResultData, out NavigationKey.WithResult<PaymentResultData>>) -> Unit {
    override fun invoke(
        scope: NavigationResultScope<PaymentResultData, out NavigationKey.WithResult<PaymentResultData>>
    ) = Unit
}
