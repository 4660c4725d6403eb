/*
 * Empty handler for a payment result scope on the group balances screen; invoking it reads nothing
 * and has no effect.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

internal object GroupBalancesPaymentResultScope: (NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>) -> Unit{
    override fun invoke(scope: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>) {
    }
}
