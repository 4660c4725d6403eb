/*
 * A single shared result callback for navigation keys that yield a
 * SelectPaymentFundingSourceResult, so the same instance serves every registration.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object SelectFundingSourceResultLambda :
    (NavigationResultScope<SelectPaymentFundingSourceResult, NavigationKey.WithResult<SelectPaymentFundingSourceResult>>) -> Unit {
    /**
     * The body is empty, so the result scope is left untouched.
     */
    override fun invoke(scope: NavigationResultScope<SelectPaymentFundingSourceResult, NavigationKey.WithResult<SelectPaymentFundingSourceResult>>) {

    }
}
