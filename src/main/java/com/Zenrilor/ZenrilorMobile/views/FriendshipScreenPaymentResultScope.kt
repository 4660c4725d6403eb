/*
 * A single shared function value that takes a navigation result scope for payment results; its
 * empty body means registering it adds no handling.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object FriendshipScreenPaymentResultScope : (NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>) {}
}
