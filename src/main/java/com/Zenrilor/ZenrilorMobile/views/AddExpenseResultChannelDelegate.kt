/*
 * Supplies, through Kotlin's provideDelegate hook, the result-channel property for navigation keys
 * that return AddExpenseResult, forwarding the stored callbacks and id unchanged.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

public class AddExpenseResultChannelDelegate<T, D : NavigationKey.WithResult<AddExpenseResult>>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<AddExpenseResult, D>.() -> Unit,
    private val onResult: NavigationResultScope<AddExpenseResult, D>.(AddExpenseResult) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<AddExpenseResult, D>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<AddExpenseResult, D> {
        // A null owner falls back to thisRef. The name joins the runtime class name and the
        // property name, so MyScreen.result is the same for every instance of MyScreen.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            thisRef.javaClass.name + "." + property.name,
            AddExpenseResult::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
