package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.StateFlow

/**
 * A state flow of default non-nullable state for a value that is mapped to [SavedStateHandle]
 *
 * Each state flow usage should have a unique key.
 * In case the key "result" was used once then the second usage should be something like "result2"
 */
@StabilityInferred(parameters = 0)
class SavedStateFlow<T : Any>(
    private val handle: SavedStateHandle,
    private val key: String,
    initialValue: T
) {
    /**
     * Reactive state flow that's mapped to [SavedStateHandle]
     */
    val stateFlow: StateFlow<T> = handle.getStateFlow(key, initialValue)

    /**
     * Gets the current value from [SavedStateHandle]
     */
    var value: T
        get() = handle.get<T>(key) ?: error("Unexpected null value in property $key")
        set(value) {
            // Writes go through the handle, so stateFlow, bound to the same key, emits the new
            // value as well; there is no separate copy to keep in sync.
            handle[key] = value
        }
}
