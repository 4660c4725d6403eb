/*
 * Supplies a result-scope callback for funding-source selection results that performs no action
 * when invoked.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

private object NavigationResultConfigurer :
    (
        NavigationResultScope<SelectPaymentFundingSourceResult,
            NavigationKey.WithResult<SelectPaymentFundingSourceResult>
            >
    ) -> Unit {
    /**
     * Empty body: nothing is read from or registered on the given scope.
     */
    override fun invoke(
        p1: NavigationResultScope<SelectPaymentFundingSourceResult,
            NavigationKey.WithResult<SelectPaymentFundingSourceResult>
            >
    ) {
    }
}
