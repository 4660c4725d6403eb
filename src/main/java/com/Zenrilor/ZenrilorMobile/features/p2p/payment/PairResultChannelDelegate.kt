/*
 * Gives a delegated property a LazyResultChannelProperty whose result class is Pair, through
 * Kotlin's provideDelegate hook. The owner, the onClosed and onResult callbacks and the extra id
 * are kept and passed through to each channel it creates.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.payment

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class PairResultChannelDelegate<T : Any, D : NavigationKey.WithResult<T>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<T, D>.() -> Unit,
    private val onResult: NavigationResultScope<T, D>.(T) -> Unit,
    private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    /**
     * A null owner falls back to thisRef. Pair::class carries no type arguments, so the Pair's
     * element types play no part in the class handed to the channel.
     */
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<T, D> {
        // The result channel id is derived from the owning class and property name
        return LazyResultChannelProperty(
            owner ?: thisRef,
            "${thisRef::class.java.name}.${property.name}",
            Pair::class as KClass<T>,
            onClosed,
            onResult,
            additionalResultId,
        )
    }
}
