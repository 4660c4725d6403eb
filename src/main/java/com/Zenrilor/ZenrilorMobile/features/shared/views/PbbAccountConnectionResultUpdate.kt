/*
 * Refreshes the PBB adapter only when the account connection succeeded; a false result does
 * nothing.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

suspend fun ConnectedAccountsSettings.pbbAccountConnectionResultUpdate(accountConnected: Boolean) {
    if (accountConnected) {
        updatePBBAdapter()
    }
}
