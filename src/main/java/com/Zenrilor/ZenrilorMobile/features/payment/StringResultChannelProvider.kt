/*
 * Creates a property delegate that opens an Enro lazy result channel for String results.
 * provideDelegate builds a LazyResultChannelProperty owned by the given owner, or by the object
 * holding the property when owner is null. Its id string comes from the declaring class and
 * property names, and the callbacks and extra id pass through unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class StringResultChannelProvider<T : Any, D : NavigationKey.WithResult<T>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<T, D>.() -> Unit,
    private val onResult: NavigationResultScope<T, D>.(T) -> Unit,
    private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    /**
     * The result class is always String, so T must be String for the unchecked cast to hold.
     */
    @Suppress("UNCHECKED_CAST")
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<T, D> {
        return LazyResultChannelProperty(
            owner ?: thisRef,
            "${thisRef::class.java.name}.${property.name}",
            String::class as KClass<T>,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
