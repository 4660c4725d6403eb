/*
 * Property delegate provider that builds a lazy Enro result channel for ItemizedExpenseData
 * results at the moment a delegated property is declared. An explicitly passed owner takes
 * precedence over the object holding the property, and the channel id joins the holder's class
 * name with the property name.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.itemization.data.ItemizedExpenseData
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@PublishedApi
internal class ItemizedExpenseResultChannelProvider10<T: Any, D: NavigationKey.WithResult<T>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<T, D>.() -> Unit,
    private val onResult: NavigationResultScope<T, D>.(T) -> Unit,
    private val additionalResultId: String
): PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    /**
     * For a property named itemize declared in class a.b.Screen, the id becomes
     * "a.b.Screen.itemize", so channels are distinguished only by holder class and property name,
     * plus the additional result id.
     */
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<T, D> {
        // The result type is always ItemizedExpenseData regardless of T, so the unchecked cast
        // holds only when T is ItemizedExpenseData.
        @Suppress("UNCHECKED_CAST")
        return LazyResultChannelProperty(
            owner ?: thisRef,
            "${thisRef::class.java.name}.${property.name}",
            ItemizedExpenseData::class as KClass<T>,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
