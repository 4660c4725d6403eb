/*
 * A function object that accepts a navigation result scope whose result is a Pair of
 * AccountSettingsAction and String, and whose key is the matching WithResult type. Its invoke body
 * is empty.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.shared.AccountSettingsAction
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

// This sets up the result-scoped navigation callback handling (no-op here)
internal object SelectPaymentFundingSourceResultScopeConfiguration :
    Function1<NavigationResultScope<Pair<AccountSettingsAction, String>, NavigationKey.WithResult<Pair<AccountSettingsAction, String>>>, Unit> {
    override fun invoke(
        scope: NavigationResultScope<Pair<AccountSettingsAction, String>, NavigationKey.WithResult<Pair<AccountSettingsAction, String>>>
    ) {
    }
}
