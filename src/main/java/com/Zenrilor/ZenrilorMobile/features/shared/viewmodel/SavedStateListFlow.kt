/*
 * Wraps one SavedStateHandle key holding a list: stateFlow observes it, and value reads or writes
 * it directly.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.StateFlow

class SavedStateListFlow<T>(
    private val handle: SavedStateHandle,
    private val key: String,
    initialValue: List<T>
) {
    val stateFlow: StateFlow<List<T>> = handle.getStateFlow(key, initialValue)

    /**
     * Reading throws IllegalStateException when the key holds null.
     */
    var value: List<T>
        get() = checkNotNull(handle[key]) {"Unexpected null value in property $key"}
        set(value) {
            handle[key] = value
        }
}
