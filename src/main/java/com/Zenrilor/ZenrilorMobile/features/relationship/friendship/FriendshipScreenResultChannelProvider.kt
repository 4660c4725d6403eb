/*
 * Supplies, for each property delegated to it, a lazily built result channel property. An
 * explicitly passed owner takes precedence over the object holding the property, and both
 * callbacks and the additional result id pass through unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

public class FriendshipScreenResultChannelProvider<T : Any, D : NavigationKey.WithResult<T>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<T, D>.() -> Unit,
    private val onResult: NavigationResultScope<T, D>.(T) -> Unit,
    private val additionalResultId: String?
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    /**
     * The result class is fixed to Boolean whatever T is, which is why the cast is unchecked; a
     * property named confirm in class com.example.Foo gets the id com.example.Foo.confirm.
     */
    @Suppress("UNCHECKED_CAST")
    public override operator fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<T, D> {
        // The result channel is keyed by the owning class name and the property name
        return LazyResultChannelProperty(
            owner ?: thisRef,
            "${thisRef::class.java.name}.${property.name}",
            Boolean::class as KClass<T>,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
