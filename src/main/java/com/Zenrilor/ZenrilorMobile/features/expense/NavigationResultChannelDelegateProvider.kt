/*
 * Creates a lazy Enro result channel for a Long result whenever a property is delegated to it,
 * keyed by the class and property declaring it.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty

import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

private class NavigationResultChannelDelegateProvider(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Long, NavigationKey.WithResult<Long>>.() -> Unit,
    private val onResult: NavigationResultScope<Long, NavigationKey.WithResult<Long>>.(Long) -> Unit,
    private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<Long, NavigationKey.WithResult<Long>>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<Long, NavigationKey.WithResult<Long>> {
        // Result id is the owning class name followed by the property name
        val resultId = "${thisRef::class.java.name}.${property.name}"
        // A null owner falls back to the object holding the property. For example, a property
        // dateChannel declared in com.example.Screen gets the id com.example.Screen.dateChannel;
        // the Long class, both callbacks and the extra id pass through unchanged.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            resultId,
            Long::class,
            onClosed,
            onResult,
            additionalResultId,
        )
    }
}
