/*
 * Close handler for channels carrying a Pair of AccountSetupResponseType and String. It matches
 * PairResultChannelProvider's onClosed type, and its invoke does nothing, so closing without a
 * result is ignored.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import com.Zenrilor.ZenrilorMobile.features.shared.AccountSetupResponseType

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope

import kotlin.Pair

object PairResultClosedHandler :
    (NavigationResultScope<Pair<AccountSetupResponseType, String>, NavigationKey.WithResult<Pair<AccountSetupResponseType, String>>>) -> Unit {
    override fun invoke(scope: NavigationResultScope<Pair<AccountSetupResponseType, String>, NavigationKey.WithResult<Pair<AccountSetupResponseType, String>>>) {
    }
}
