/*
 * Suspend action that shows the root tab named by a request when invoked.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import kotlinx.coroutines.CoroutineScope

internal class ShowRequestedTab(
    private val navigator: NavigationRequestHandler.Navigator,
    private val request: NavigationRequest,
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Precondition: request must be a RootTabRequest, or this cast throws ClassCastException.
        navigator.showTab((request as RootTabRequest).key)
    }
}
