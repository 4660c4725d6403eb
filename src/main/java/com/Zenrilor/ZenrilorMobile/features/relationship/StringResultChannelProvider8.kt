package com.Zenrilor.ZenrilorMobile.features.relationship

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Provides a [LazyResultChannelProperty] for [String] results. The channel is keyed by the declaring
 * class and property name, and belongs to [owner] when given, otherwise to the property's receiver.
 */
public class StringResultChannelProvider8<T: Any, D: NavigationKey.WithResult<T>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<T, D>.() -> Unit,
    private val onResult: NavigationResultScope<T, D>.(T) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    /**
     * String::class is cast unchecked to KClass<T>. The key is the runtime class name, a dot, then
     * the property name. Two providers on the same property of the same class produce the same
     * key.
     */
    @Suppress("UNCHECKED_CAST")
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<T, D> = LazyResultChannelProperty(
        owner ?: thisRef,
        thisRef::class.java.name + "." + property.name,
        String::class as KClass<T>,
        onClosed,
        onResult,
        additionalResultId
    )
}
