/*
 * Provides a ViewModel property delegate that exposes a NullableSavedStateFlow stored under the
 * delegated property's own name. Delegate.provideDelegate runs when the property is declared. If
 * the handle lacks that key, it writes initialValue there, then builds this property. The property
 * creates one NullableSavedStateFlow in init and returns that same instance on every read.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
internal class NullableSavedStateFlowProperty<T : Any?>(
    handle: SavedStateHandle,
    key: String,
    initialValue: T?
) : ReadOnlyProperty<ViewModel, NullableSavedStateFlow<T>> {

    private var savedStateFlow: NullableSavedStateFlow<T>

    init {
        savedStateFlow = NullableSavedStateFlow(handle, key, initialValue)
    }

    /**
     * Every read returns the instance built in init, so all callers share one flow object.
     */
    override fun getValue(thisRef: ViewModel, property: KProperty<*>): NullableSavedStateFlow<T> =
        savedStateFlow

    // Factory for ViewModel property delegates to support SavedStateHandle
    @StabilityInferred(parameters = 0)
    class Delegate<T : Any?>(
        private val initialValue: T?,
        private val savedStateHandle: SavedStateHandle
    ) : PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, NullableSavedStateFlow<T>>> {

        override fun provideDelegate(
            thisRef: ViewModel,
            property: KProperty<*>
        ): ReadOnlyProperty<ViewModel, NullableSavedStateFlow<T>> {
            // Only a missing key is seeded, so a value already in the handle, for example one
            // restored from saved state, is kept rather than overwritten.
            if (savedStateHandle.contains(property.name).not()) {
                savedStateHandle[property.name] = initialValue
            }

            // The key is the Kotlin property name, so each delegated property sharing one handle
            // needs a distinct name.
            return NullableSavedStateFlowProperty(
                savedStateHandle,
                property.name,
                initialValue
            )
        }
    }
}
