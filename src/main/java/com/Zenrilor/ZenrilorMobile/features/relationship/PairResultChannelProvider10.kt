package com.Zenrilor.ZenrilorMobile.features.relationship

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Provides a [LazyResultChannelProperty] for [Pair] results. The channel is keyed by the declaring
 * class and property name, and belongs to [owner] when given, otherwise to the property's receiver.
 */
public class PairResultChannelProvider10<T: Any, D: NavigationKey.WithResult<T>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<T, D>.() -> Unit,
    private val onResult: NavigationResultScope<T, D>.(T) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    /**
     * Pair's KClass has no type arguments, so the cast to KClass<T> is unchecked. The key uses the
     * receiver's runtime class, like "a.b.Screen.pairResult", so a subclass instance gets its own
     * key.
     */
    @Suppress("UNCHECKED_CAST")
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<T, D> = LazyResultChannelProperty(
        owner ?: thisRef,
        thisRef::class.java.name + "." + property.name,
        Pair::class as KClass<T>,
        onClosed,
        onResult,
        additionalResultId
    )
}
