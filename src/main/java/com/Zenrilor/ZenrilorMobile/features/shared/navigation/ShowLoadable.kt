/*
 * Suspend action that passes a request's loadable data to the navigator when invoked.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import kotlinx.coroutines.CoroutineScope

internal class ShowLoadable(
    private val navigator: NavigationRequestHandler.Navigator,
    private val request: NavigationRequest,
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Precondition: request must be a LoadableDataRequest, or this cast throws
        // ClassCastException.
        navigator.showLoadable((request as LoadableDataRequest).data)
    }
}
