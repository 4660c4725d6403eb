/*
 * Behaves the same as ExpenseResultChannelProviderFirst but is a separate class, which gives a
 * second AddExpenseResult channel its own delegate provider. LazyResultChannelProperty creates the
 * channel when the property is delegated.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

private class ExpenseResultChannelProviderSecond internal constructor(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>.() -> Unit,
    private val onResult: NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>.(AddExpenseResult) -> Unit,
    private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>> {
    /**
     * The id includes the property name, so two channels declared on the same class, such as
     * com.example.Screen.first and com.example.Screen.second, get different ids. An owner passed
     * in overrides the holding object.
     */
    override operator fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>> =
        LazyResultChannelProperty(
            owner ?: thisRef,
            "${thisRef.javaClass.name}.${property.name}",
            AddExpenseResult::class,
            onClosed,
            onResult,
            additionalResultId
        )
}
