/*
 * Lets a ViewModel declare a SavedStateListFlow property with `by`. Delegate.provideDelegate runs
 * once for each declared property and builds a SavedStateListFlowProperty keyed by that property's
 * name, which creates one flow up front and hands back that same instance on every read.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class SavedStateListFlowProperty<T>(
    handle: SavedStateHandle,
    key: String,
    initialValue: List<T>
) : ReadOnlyProperty<ViewModel, SavedStateListFlow<T>> {

    class Delegate<T>(
        initialValue: List<T>,
        private val savedStateHandle: SavedStateHandle
    ) : PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, SavedStateListFlow<T>>> {
        private val initialValue: List<T> = initialValue

        override fun provideDelegate(
            thisRef: ViewModel,
            property: KProperty<*>
        ): ReadOnlyProperty<ViewModel, SavedStateListFlow<T>> {
            // The property name becomes the saved-state key, so renaming the property changes
            // which saved entry it uses.
            return SavedStateListFlowProperty(savedStateHandle, property.name, initialValue)
        }
    }

    /**
     * Created once with the delegate, so repeated reads share one flow.
     */
    private val savedStateFlow: SavedStateListFlow<T> = SavedStateListFlow<T>(handle, key, initialValue)

    override operator fun getValue(thisRef: ViewModel, property: KProperty<*>): SavedStateListFlow<T> {
        return savedStateFlow
    }
}
