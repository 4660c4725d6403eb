/*
 * Provides a read-write ViewModel property delegate whose value lives directly in a
 * SavedStateHandle under the property's name. Delegate.provideDelegate writes initialValue only
 * when the key is absent, then returns this delegate. Each get and set then goes straight to the
 * handle, and nothing is cached here.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
internal class NullableSavedStateProperty<T : Any?>(
    private val handle: SavedStateHandle,
    private val key: String
) : ReadWriteProperty<ViewModel, T?> {

    /**
     * The cast to T is unchecked, so a value of another type stored under this key fails only
     * where the result is used.
     */
    override fun getValue(thisRef: ViewModel, property: KProperty<*>): T? = handle[key]

    override fun setValue(thisRef: ViewModel, property: KProperty<*>, value: T?) {
        handle[key] = value
    }

    // Factory for ViewModel property delegates to support SavedStateHandle
    @StabilityInferred(parameters = 0)
    class Delegate<T : Any?>(
        private val initialValue: T?,
        private val savedStateHandle: SavedStateHandle
    ) : PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, T?>> {

        override fun provideDelegate(
            thisRef: ViewModel,
            property: KProperty<*>
        ): ReadWriteProperty<ViewModel, T?> {
            // Seeding only an absent key keeps any existing entry, even a stored null.
            if (savedStateHandle.contains(property.name).not()) {
                savedStateHandle[property.name] = initialValue
            }

            // Two delegated properties with the same name on one handle would read and write the
            // same entry.
            return NullableSavedStateProperty(savedStateHandle, property.name)
        }
    }
}
