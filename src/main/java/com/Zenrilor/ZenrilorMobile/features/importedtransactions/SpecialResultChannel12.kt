/*
 * Hands out delegates for properties that receive AddExpenseResult values. It keeps an optional
 * owner, the close and result callbacks and an extra id, and builds one LazyResultChannelProperty
 * from them for each delegated property.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class SpecialResultChannel12<T : Any, D>(
    owner: T?,
    onClosed: NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>.() -> Unit,
    onResult: NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>.(AddExpenseResult) -> Unit,
    additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>> {
    /**
     * May be null; provideDelegate then uses the object that declares the property as the owner.
     */
    private val owner: T? = owner
    private val onClosed = onClosed
    private val onResult = onResult
    private val additionalResultId = additionalResultId

    /**
     * The key joins the declaring class's JVM name and the property name, so a property addExpense
     * in a.b.Screen gets the key a.b.Screen.addExpense.
     */
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>,
    ): LazyResultChannelProperty<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>> = LazyResultChannelProperty(
        owner ?: thisRef,
        "${thisRef::class.java.name}.${property.name}",
        AddExpenseResult::class,
        onClosed,
        onResult,
        additionalResultId,
    )
}
