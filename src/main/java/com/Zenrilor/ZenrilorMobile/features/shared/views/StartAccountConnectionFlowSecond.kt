/*
 * Begins connecting an account by delegating to the account-connection view model.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

fun ConnectedAccountsSettings.startAccountConnectionFlowSecond() {
    accountConnectionViewModel.initiateAccountConnectionFlow()
}
