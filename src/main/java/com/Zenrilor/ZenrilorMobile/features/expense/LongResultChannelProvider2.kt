/*
 * Property delegate provider that creates a lazy Enro result channel carrying Long results when a
 * delegated property is declared. A non-null owner wins over the property's holder, and the id
 * joins the holder's fully qualified class name and the property name.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

@PublishedApi
internal class LongResultChannelProvider2<T: Any, D: NavigationKey.WithResult<T>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<T, D>.() -> Unit,
    private val onResult: NavigationResultScope<T, D>.(T) -> Unit,
    private val additionalResultId: String
): PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<T, D> {
        // Long's KClass is cast unchecked to KClass<T>, so the channel is typed as Long whatever T
        // is and T is expected to be Long.
        @Suppress("UNCHECKED_CAST")
        return LazyResultChannelProperty(
            owner ?: thisRef,
            "${thisRef::class.java.name}.${property.name}",
            Long::class as KClass<T>,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
