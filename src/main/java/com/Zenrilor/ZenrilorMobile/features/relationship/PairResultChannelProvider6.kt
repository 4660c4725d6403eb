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
public class PairResultChannelProvider6<T: Any, D: NavigationKey.WithResult<T>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<T, D>.() -> Unit,
    private val onResult: NavigationResultScope<T, D>.(T) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    /**
     * All Pair type arguments share Pair::class, so the unchecked cast cannot tell Pair<String,
     * Int> from Pair<Uri, String>. The key uses the runtime class of thisRef, not the declaring
     * class.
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
