/*
 * Creates a property delegate that opens an Enro lazy result channel for AlertResult values. When
 * a property is delegated to it, provideDelegate builds a LazyResultChannelProperty. The
 * property's owner is the given owner, or the object holding the property when that is null. Its
 * id string comes from the declaring class and property names, and the close and result callbacks
 * and the extra id pass through unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.shared.AlertResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class AlertResultChannelProvider<T : Any, D : NavigationKey.WithResult<T>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<T, D>.() -> Unit,
    private val onResult: NavigationResultScope<T, D>.(T) -> Unit,
    private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    /**
     * The result class is fixed at AlertResult whatever T is, so callers must use T = AlertResult.
     */
    @Suppress("UNCHECKED_CAST")
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<T, D> {
        return LazyResultChannelProperty(
            owner ?: thisRef,
            "${thisRef::class.java.name}.${property.name}",
            AlertResult::class as KClass<T>,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
