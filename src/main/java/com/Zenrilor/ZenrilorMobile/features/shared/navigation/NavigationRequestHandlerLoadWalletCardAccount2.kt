/*
 * Calls showTab with RootTabKey.ACTIVITY, the same single step as loadWalletCardAccount1.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

internal suspend fun NavigationRequestHandler.Navigator.loadWalletCardAccount2() {
    showTab(RootTabKey.ACTIVITY)
}
