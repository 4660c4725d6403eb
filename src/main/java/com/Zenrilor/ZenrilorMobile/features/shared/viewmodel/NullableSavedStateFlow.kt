/*
 * Wraps one SavedStateHandle key as both a StateFlow and a read-write value. Writes through value
 * go into the handle, so stateFlow emits them.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.StateFlow

class NullableSavedStateFlow<T>(
    private val handle: SavedStateHandle,
    private val key: String,
    initialValue: T? = null
) {
    /**
     * initialValue is used only when the key holds nothing yet.
     */
    val stateFlow: StateFlow<T?> = handle.getStateFlow(key, initialValue)

    var value :T?
    get() = handle[key]
    set(value) {
        handle[key] = value
    }
}
