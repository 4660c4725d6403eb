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
public class LocalDateResultChannelProvider4<T: Any, D: NavigationKey.WithResult<T>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<T, D>.() -> Unit,
    private val onResult: NavigationResultScope<T, D>.(T) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    /**
     * The cast to KClass<T> is unchecked, so a mismatched T only fails when a result arrives. The
     * key joins the runtime class name and property name with a dot, like "a.b.Screen.date".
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
