/*
 * Provides a callback of the delegates' onClosed shape for results that pair an
 * AccountSettingsAction with a String. Its invoke leaves the scope untouched.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import com.Zenrilor.ZenrilorMobile.features.shared.AccountSettingsAction
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object PairResultScopeHandler : (NavigationResultScope<Pair<AccountSettingsAction, String>, NavigationKey.WithResult<Pair<AccountSettingsAction, String>>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Pair<AccountSettingsAction, String>, NavigationKey.WithResult<Pair<AccountSettingsAction, String>>>) {
    }
}
