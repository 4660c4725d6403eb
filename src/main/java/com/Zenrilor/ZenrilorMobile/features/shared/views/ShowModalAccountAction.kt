/*
 * Acts on an account action chosen in a modal, where FIX starts the account connection flow.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import com.Zenrilor.ZenrilorMobile.features.shared.AccountSettingsAction

suspend fun ConnectedAccountsSettings.showModalAccountAction(
    pair: Pair<AccountSettingsAction, String?>
) {
    when (pair.first) {
        // The account id in pair.second may be null and is passed on unchanged as
        // initialAccountId.
        AccountSettingsAction.FIX ->
            accountConnectionViewModel.initiateAccountConnectionFlow(initialAccountId = pair.second)
        AccountSettingsAction.REMOVE -> {
        }
    }
}
