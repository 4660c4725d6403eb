/*
 * Provides a singleton function object that matches a result scope callback for navigation keys
 * returning PaymentResultData. It holds no fields, and its empty invoke leaves the given scope
 * untouched.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import kotlin.jvm.functions.Function1

object GroupScreenPaymentResultScope2 : Function1<NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>, Unit> {
    // Default result scope: nothing to set up
    override fun invoke(configuration: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>) {
    }
}
