/*
 * Provides a read-only ViewModel property delegate that exposes a non-null SavedStateFlow stored
 * under the property's name. Delegate.provideDelegate writes initialValue to the handle if the key
 * is missing, then builds this property. The property creates one SavedStateFlow up front and
 * hands out that instance on every read.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Read-only access to underlying state flow
 */
@Suppress("UNCHECKED_CAST")
internal class SavedStateFlowProperty<T : Any>(
    handle: SavedStateHandle,
    key: String,
    initialValue: T
) : ReadOnlyProperty<ViewModel, SavedStateFlow<T>> {

    private var savedStateFlow: SavedStateFlow<T>

    init {
        savedStateFlow = SavedStateFlow(handle, key, initialValue)
    }

    /**
     * The same object is returned each time, so stateFlow collectors and value writers work on one
     * instance.
     */
    override fun getValue(thisRef: ViewModel, property: KProperty<*>): SavedStateFlow<T> =
        savedStateFlow

    // Factory for ViewModel property delegates to support SavedStateHandle
    @StabilityInferred(parameters = 0)
    class Delegate<T : Any>(
        private val initialValue: T,
        private val savedStateHandle: SavedStateHandle
    ) : PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, SavedStateFlow<T>>> {

        override fun provideDelegate(
            thisRef: ViewModel,
            property: KProperty<*>
        ): ReadOnlyProperty<ViewModel, SavedStateFlow<T>> {
            // Seeding here gives SavedStateFlow.value a non-null entry to read. If the key already
            // holds null, it is left as is, and reading value then throws.
            if (savedStateHandle.contains(property.name).not()) {
                savedStateHandle[property.name] = initialValue
            }

            // initialValue is passed again because getStateFlow falls back to it for a missing
            // key.
            return SavedStateFlowProperty(savedStateHandle, property.name, initialValue)
        }
    }
}
