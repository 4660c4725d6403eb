/*
 * Supplies an empty handler for PaymentResultData navigation results, for result-channel APIs that
 * require a callback where nothing needs to happen.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

// Default result callback; does nothing
object FriendshipScreenPaymentResultConfig : Function1<NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>, Unit> {
    operator override fun invoke(navigationResultScope: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>) {
    }
}
