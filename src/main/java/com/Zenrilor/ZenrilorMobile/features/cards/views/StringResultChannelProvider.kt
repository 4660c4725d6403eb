/*
 * Builds the result channel behind a property delegated with `by` when the result is a plain
 * String. The key is formed from the host class and property name, and results go to onResult with
 * their navigation key.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class StringResultChannelProvider<T, D : NavigationKey.WithResult<String>>(
    private val owner: Any?,
    private val onClosed: Function1<@ParameterName(name = "navigationResultScope") NavigationResultScope<String, D>,
    Unit>,
    private val onResult: Function2<@ParameterName(name = "t") D, @ParameterName(name = "v") String,
    Unit>,
    private val additionalResultId: String?
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<String, D>> {
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<String, D> {
        // For example, class com.example.Host with property nameResult yields
        // com.example.Host.nameResult.
        val key = "${thisRef::class.java.name}.${property.name}"
        // A null owner falls back to the delegating object; the lambda passes its receiver's key
        // and the String to onResult.
        return LazyResultChannelProperty(owner ?: thisRef, key, String::class, onClosed, { onResult(this.key, it) }, additionalResultId)
    }
}
