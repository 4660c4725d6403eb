/*
 * Suspend action that waits 200 milliseconds, then clears NavigationRequestHandler's shared
 * handlingRequest flag; the scope argument is not used.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ResetHandlingRequest :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(200)
        NavigationRequestHandler.handlingRequest.value = false
    }
}
