package com.Zenrilor.ZenrilorMobile.features.relationship

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import java.time.LocalDate
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * Provides a [LazyResultChannelProperty] for [LocalDate] results. The channel is keyed by the declaring
 * class and property name, and belongs to [owner] when given, otherwise to the property's receiver.
 */
public class LocalDateResultChannelProvider2<T: Any, D: NavigationKey.WithResult<T>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<T, D>.() -> Unit,
    private val onResult: NavigationResultScope<T, D>.(T) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    /**
     * LocalDate::class is cast unchecked to KClass<T>; nothing here checks that T is LocalDate. A
     * null owner falls back to thisRef, and the key comes from thisRef's runtime class plus the
     * property name.
     */
    @Suppress("UNCHECKED_CAST")
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<T, D> = LazyResultChannelProperty(
        owner ?: thisRef,
        thisRef::class.java.name + "." + property.name,
        LocalDate::class as KClass<T>,
        onClosed,
        onResult,
        additionalResultId
    )
}
