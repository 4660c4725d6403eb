/*
 * Handles the second onboarding action by only calling showTab with RootTabKey.ACTIVITY.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

internal suspend fun NavigationRequestHandler.Navigator.onboardAction2() {
    showTab(RootTabKey.ACTIVITY)
}
