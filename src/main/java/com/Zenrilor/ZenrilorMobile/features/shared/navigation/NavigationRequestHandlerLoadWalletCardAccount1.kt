/*
 * Handles this wallet card account request by calling showTab with RootTabKey.ACTIVITY.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

internal suspend fun NavigationRequestHandler.Navigator.loadWalletCardAccount1() {
    showTab(RootTabKey.ACTIVITY)
}
