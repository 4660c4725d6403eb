/*
 * Follows the same delegate pattern as the typed providers, but builds the channel for Any, so the
 * result callback receives an untyped value that the caller must check or cast itself.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

/**
 * Builds an untyped result channel, keyed by the owning class and property name.
 */
class AnyResultDelegateProvider<T : Any, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Any, NavigationKey.WithResult<Any>>.() -> Unit,
    private val onResult: NavigationResultScope<Any, NavigationKey.WithResult<Any>>.(Any) -> Unit,
    private val additionalResultId: String?,
) : PropertyDelegateProvider<Any?, LazyResultChannelProperty<Any, NavigationKey.WithResult<Any>>> {
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): LazyResultChannelProperty<Any, NavigationKey.WithResult<Any>> {
        // The property name is appended to the holder's class name, for example
        // com.example.Foo.result, so two such properties in one class get distinct names.
        val ownerName = "${thisRef!!::class.java.name}.${property.name}"
        return LazyResultChannelProperty(
            owner ?: thisRef,
            ownerName,
            Any::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
