/*
 * Close handler for AccountSetupResponseType result channels whose invoke returns without acting,
 * so a screen closing without a result triggers nothing.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupResponseType

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

object AccountSetupResultClosedHandler :
    (NavigationResultScope<AccountSetupResponseType, NavigationKey.WithResult<AccountSetupResponseType>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<AccountSetupResponseType, NavigationKey.WithResult<AccountSetupResponseType>>) {
    }
}
