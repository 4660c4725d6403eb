/*
 * Property delegate that exposes a SavedStateHandle-backed MutableLiveData on a ViewModel, keyed
 * by the property's name. Delegate is the provider used with `by`. For each property it creates
 * one LiveDataSavedStateProperty, whose live data is fetched once at creation and returned
 * unchanged on every read.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlin.properties.PropertyDelegateProvider
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

internal class LiveDataSavedStateProperty<T>(
    handle: SavedStateHandle,
    key: String,
    initialValue: T? = null
) :
    ReadOnlyProperty<ViewModel, MutableLiveData<T>> {
    /**
     * The initial value applies only when it is non-null and the key has no saved value yet. A
     * null initial value uses the key-only overload, which leaves the value unset.
     */
    private val liveData: MutableLiveData<T> =
        if (initialValue != null) handle.getLiveData(key, initialValue) else handle.getLiveData(key)

    override fun getValue(thisRef: ViewModel, property: KProperty<*>): MutableLiveData<T> {
        return liveData
    }

    class Delegate<T>(private val handle: SavedStateHandle, private val initialValue: T? = null) :
        PropertyDelegateProvider<ViewModel, ReadOnlyProperty<ViewModel, MutableLiveData<T>>> {
        override fun provideDelegate(
            thisRef: ViewModel,
            property: KProperty<*>
        ): ReadOnlyProperty<ViewModel, MutableLiveData<T>> {
            return LiveDataSavedStateProperty(handle, property.name, initialValue)
        }

    }
}
