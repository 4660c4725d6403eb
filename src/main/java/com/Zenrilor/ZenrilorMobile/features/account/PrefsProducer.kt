/*
 * Acts as a producer body that pushes model.prefs into the scope from a change listener. Nothing
 * is sent at start, only after the first change.
 */
package com.Zenrilor.ZenrilorMobile.features.account

import android.content.SharedPreferences
import com.Zenrilor.ZenrilorMobile.data.Prefs_
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

// Sends the prefs on every shared preference change until the channel is closed.
internal class PrefsProducer(
    private val model: AccountViewModel
) : suspend (ProducerScope<Prefs_>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Prefs_>) {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ ->
            scope.trySend(model.prefs)
        }
        model.prefs.sharedPreferences.registerOnSharedPreferenceChangeListener(listener)
        // awaitClose suspends until the channel closes or is cancelled, then removes the same
        // listener instance that was registered above.
        scope.awaitClose {
            model.prefs.sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }
}
