/*
 * Suspend action that, when invoked, asks the navigator to open the key followed by its child
 * keys.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.navigation

import dev.enro.core.NavigationKey
import kotlinx.coroutines.CoroutineScope

internal class LaunchKey(
    private val navigator: NavigationRequestHandler.Navigator,
    private val key: NavigationKey,
    private val childKeys: List<NavigationKey>,
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // An empty childKeys list passes only key.
        navigator.navigateTo(key, *childKeys.toTypedArray())
    }
}
