/*
 * Refreshes the PBB adapter only after an account was deleted; a false flag is ignored.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

suspend fun ConnectedAccountsSettings.pbbModalUpdate(accountDeleted: Boolean) {
    if (accountDeleted) {
        updatePBBAdapter()
    }
}
