/*
 * Starts account connection by delegating to the account-connection view model.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

fun ConnectedAccountsSettings.startAccountConnectionFlowFirst() {
    accountConnectionViewModel.initiateAccountConnectionFlow()
}
