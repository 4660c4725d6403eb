/*
 * A shared no-op block for PaymentResultData navigation result scopes, which adds no result
 * handling when invoked.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

/**
 * Being an object, the same instance serves every caller, and the empty body does nothing with the
 * scope it receives.
 */
public object EmptyPaymentResultScope : (NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>) { }
}
