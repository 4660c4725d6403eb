/*
 * Supplies a lazy result-channel property delegate that receives Pair results. The channel key is
 * derived from the class and property that the delegate is attached to.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class PairResultChannelDelegateProvider<T, D>(
    private val owner: Any?,
    private val onClosed: Any?.() -> Unit,
    private val onResult: Any?.(D) -> Unit,
    private val additionalResultId: String?
) : PropertyDelegateProvider<T, Any?> {

    override fun provideDelegate(thisRef: T, property: KProperty<*>): Any? {
        // The key is the runtime class name of thisRef joined to the property name with a dot, for
        // example "a.b.Screen.picker". A null thisRef throws NullPointerException.
        val key = "${thisRef!!::class.java.name}.${property.name}"

        // When no owner is given, thisRef owns the channel. Pair::class is cast to KClass<D>
        // without a check.
        return LazyResultChannelProperty<D, Any?>(
            owner ?: thisRef,
            key,
            Pair::class as KClass<D>,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
