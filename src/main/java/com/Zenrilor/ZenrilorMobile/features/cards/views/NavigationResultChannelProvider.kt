/*
 * Creates a Boolean navigation result channel for a property declared with this provider. Kotlin
 * calls provideDelegate once per property with the containing object and property, and the channel
 * is built from the stored callbacks and optional extra id.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class NavigationResultChannelProvider<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit,
    private val onResult: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.(Boolean) -> Unit,
    private val additionalResultId: String?
): PropertyDelegateProvider<Any, LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>> {
        // Result id is the owning class name followed by the property name
        val childResultId = "${thisRef::class.java.name}.${property.name}"
        // A null owner falls back to the object holding the property; for example, property
        // confirm in class com.app.Foo gets id com.app.Foo.confirm.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            childResultId,
            Boolean::class,
            onClosed,
            onResult,
            additionalResultId,
        )
    }
}
