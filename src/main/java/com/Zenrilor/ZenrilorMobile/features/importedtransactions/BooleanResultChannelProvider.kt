/*
 * Creates a lazily resolved Enro result channel for navigation keys that return a Boolean, used
 * through Kotlin's by delegation. provideDelegate runs when the delegated property is set up, and
 * the stored callbacks and extra id pass straight through to it.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

private class BooleanResultChannelProvider internal constructor(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit,
    private val onResult: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.(Boolean) -> Unit,
    private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>>> {
    /**
     * When owner is null, the object holding the property owns the channel. The channel id joins
     * that object's fully qualified class name with the property name, so a property confirm on
     * com.example.Foo gets "com.example.Foo.confirm".
     */
    override operator fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>> =
        LazyResultChannelProperty(
            owner ?: thisRef,
            "${thisRef.javaClass.name}.${property.name}",
            Boolean::class,
            onClosed,
            onResult,
            additionalResultId
        )
}
