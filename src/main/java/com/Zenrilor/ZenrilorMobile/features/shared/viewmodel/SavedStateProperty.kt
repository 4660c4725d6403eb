package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A view model property kept in the SavedStateHandle under the property's name; reading it while
 * the handle holds no value is an error.
 */
internal class SavedStateProperty<T>(
    private val handle: SavedStateHandle,
    private val key: String
) : ReadWriteProperty<ViewModel, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: ViewModel, property: KProperty<*>): T =
        if (handle.contains(key)) handle.get<Any?>(key) as T else error("Unexpected missing value in property $key")

    override fun setValue(thisRef: ViewModel, property: KProperty<*>, value: T) {
        handle[key] = value
    }

    class Delegate<T>(
        private val initialValue: T,
        private val savedStateHandle: SavedStateHandle
    ) : PropertyDelegateProvider<ViewModel, ReadWriteProperty<ViewModel, T>> {

        override fun provideDelegate(thisRef: ViewModel, property: KProperty<*>): ReadWriteProperty<ViewModel, T> {
            // A value restored after the process was recreated is kept.
            if (!savedStateHandle.contains(property.name)) {
                savedStateHandle[property.name] = initialValue
            }
            return SavedStateProperty(savedStateHandle, property.name)
        }
    }
}
