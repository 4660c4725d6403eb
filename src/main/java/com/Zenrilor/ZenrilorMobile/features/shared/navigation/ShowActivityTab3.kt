/*
 * Suspend action that switches the navigator to the activity root tab when invoked; the passed
 * scope is ignored.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import kotlinx.coroutines.CoroutineScope

internal class ShowActivityTab3(
    private val navigator: NavigationRequestHandler.Navigator,
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        navigator.showTab(RootTabKey.ACTIVITY)
    }
}
