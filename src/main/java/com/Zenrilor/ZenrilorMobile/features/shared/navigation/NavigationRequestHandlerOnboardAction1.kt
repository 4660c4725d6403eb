/*
 * Handles the first onboarding action by calling showTab with the ACTIVITY root tab.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

internal suspend fun NavigationRequestHandler.Navigator.onboardAction1() {
    showTab(RootTabKey.ACTIVITY)
}
