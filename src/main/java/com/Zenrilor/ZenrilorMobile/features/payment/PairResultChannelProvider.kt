/*
 * Creates a property delegate that opens an Enro lazy result channel for Pair results.
 * provideDelegate builds a LazyResultChannelProperty owned by the given owner, or by the object
 * holding the property when owner is null. Its id string comes from the declaring class and
 * property names, and both callbacks and the extra id pass through unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class PairResultChannelProvider<T : Any, D : NavigationKey.WithResult<T>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<T, D>.() -> Unit,
    private val onResult: NavigationResultScope<T, D>.(T) -> Unit,
    private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    /**
     * Pair::class carries no type arguments, so the channel only knows the result is some Pair.
     * The element types rest on T alone.
     */
    @Suppress("UNCHECKED_CAST")
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<T, D> {
        return LazyResultChannelProperty(
            owner ?: thisRef,
            "${thisRef::class.java.name}.${property.name}",
            Pair::class as KClass<T>,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
