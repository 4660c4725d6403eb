/*
 * Builds the property delegate for Boolean navigation results from stored callbacks and an extra
 * result id. Kotlin calls provideDelegate once for each holder instance, when the delegated
 * property is initialised, and it returns a LazyResultChannelProperty.
 */
package com.Zenrilor.ZenrilorMobile.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class ExpenseListBooleanResultDelegate<T : Any, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit,
    private val onResult: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.(Boolean) -> Unit,
    private val additionalResultId: String,
) : PropertyDelegateProvider<T, LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>>> {

    override fun provideDelegate(
        thisRef: T,
        property: KProperty<*>
    ): LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>> = LazyResultChannelProperty(
        owner ?: thisRef,
        "${thisRef.javaClass.name}.${property.name}",
        Boolean::class,
        onClosed,
        onResult,
        additionalResultId,
    )
}
