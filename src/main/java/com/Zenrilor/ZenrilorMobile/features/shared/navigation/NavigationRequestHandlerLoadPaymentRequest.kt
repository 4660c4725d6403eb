/*
 * Handles a payment request by calling showTab with the ACTIVITY root tab.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

internal suspend fun NavigationRequestHandler.Navigator.loadPaymentRequest() {
    showTab(RootTabKey.ACTIVITY)
}
