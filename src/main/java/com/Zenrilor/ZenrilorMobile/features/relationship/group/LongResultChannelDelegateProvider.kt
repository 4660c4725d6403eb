/*
 * Builds Enro result-channel property delegates whose result class is Long, keyed on the declaring
 * class and property like the group note provider.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

public class LongResultChannelDelegateProvider<T : Any, D : NavigationKey.WithResult<T>>(
    @PublishedApi @JvmField internal val owner: Any?,
    @PublishedApi internal val onClosed: NavigationResultScope<T, D>.() -> Unit,
    @PublishedApi internal val onResult: NavigationResultScope<T, D>.(T) -> Unit,
    @PublishedApi internal val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    @Suppress("UNCHECKED_CAST")
    final override fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<T, D> {
        // For class a.B with property count the key is "a.B.count"; the runtime class of thisRef
        // is used, so a subclass instance yields its own name.
        val id = "${thisRef::class.java.name}.${property.name}"
        // A null owner falls back to thisRef, the object holding the delegated property.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            id,
            Long::class as KClass<T>,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
