/*
 * Supplies Enro result channels for AddExpenseResult as property delegates. When a property is
 * declared with `by` this provider, Kotlin calls provideDelegate once, and that call builds a
 * LazyResultChannelProperty keyed by the declaring class and the property name. The close
 * callback, result callback and extra id pass through unchanged, and a null owner falls back to
 * the object that declares the property.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.NavigationKey
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class AddExpenseResultChannelProvider<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>.() -> Unit,
    private val onResult: NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>.(AddExpenseResult) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>> {

    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>> {
        // Uses the Java binary name, so a property addExpense in nested class com.a.Outer.Inner
        // gives com.a.Outer$Inner.addExpense. Two properties of one class never share an id.
        val resultId = "${thisRef::class.java.name}.${property.name}"
        return LazyResultChannelProperty(
            owner = owner ?: thisRef,
            resultId = resultId,
            resultType = AddExpenseResult::class,
            onClosed = onClosed,
            onResult = onResult,
            additionalResultId = additionalResultId
        )
    }
}
