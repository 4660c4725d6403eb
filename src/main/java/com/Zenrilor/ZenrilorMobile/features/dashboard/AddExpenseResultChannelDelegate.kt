/*
 * Builds an Enro result channel for AddExpenseResult when a property is declared with this
 * provider. At delegation time it works out the owner and a debug name. It then passes them, the
 * result type, both callbacks and the extra result id to LazyResultChannelProperty, which becomes
 * the property's delegate.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

private class AddExpenseResultChannelDelegate<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>.() -> Unit,
    private val onResult: NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>.(AddExpenseResult) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>> {
        val ownerClassName = thisRef.javaClass.name
        // The debug name joins the declaring class's full name and the property name, for example
        // com.example.HomeFragment.addExpenseResult.
        val debugName = "$ownerClassName.${property.name}"

        // A null owner falls back to thisRef, the object that declares the property.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            debugName,
            AddExpenseResult::class,
            onClosed,
            onResult,
            additionalResultId,
        )
    }
}
