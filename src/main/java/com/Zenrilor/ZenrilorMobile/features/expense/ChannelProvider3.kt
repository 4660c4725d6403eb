/*
 * Builds an Enro LazyResultChannelProperty for a delegated property, with the result class fixed
 * to Long. The owner and both actions are forwarded.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/**
 * owner, when null, is replaced by the object that holds the property. onClosed and onResult
 * receive a NavigationResultScope.
 */
class ChannelProvider3<T : Any, D : NavigationKey.WithResult<T>>(
    private val owner: Any? = null,
    private val onClosed: (NavigationResultScope<*, *>.() -> Unit),
    private val onResult: (NavigationResultScope<*, *>.(T) -> Unit),
    private val additionalResultId: String = ""
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    /**
     * Long::class is cast to KClass<T> without a check, so the unchecked warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<T, D> {
        // The id is built from the holder's class name and the property name. Class a.b.Screen
        // with property amount gives "a.b.Screen.amount".
        return LazyResultChannelProperty(
            owner ?: thisRef,
            "${thisRef.javaClass.name}.${property.name}",
            Long::class as KClass<T>,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
