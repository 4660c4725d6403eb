/*
 * A result handler for PaymentMethodResult navigation results that does nothing, to supply when
 * Enro requires a result callback but the caller ignores the outcome.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.model.PaymentMethodResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object PaymentMethodResultScope : (NavigationResultScope<PaymentMethodResult, NavigationKey.WithResult<PaymentMethodResult>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<PaymentMethodResult, NavigationKey.WithResult<PaymentMethodResult>>) {
        // default handler: nothing to do
    }
}
