/*
 * Works the same way as the image-edit provider, but for AddExpenseResult: Kotlin calls
 * provideDelegate when a property is declared with this provider, and the returned channel carries
 * the stored close and result callbacks plus the optional extra id.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

/**
 * Builds a result channel for [AddExpenseResult], keyed by the owning class and property name.
 */
class AddExpenseResultDelegateProvider<T : Any, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>.() -> Unit,
    private val onResult: NavigationResultScope<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>.(AddExpenseResult) -> Unit,
    private val additionalResultId: String?,
) : PropertyDelegateProvider<Any?, LazyResultChannelProperty<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>>> {
    /**
     * thisRef cannot be null here, since the non-null assertion on the next line throws for a
     * property that has no receiver, such as a top-level one.
     */
    override fun provideDelegate(thisRef: Any?, property: KProperty<*>): LazyResultChannelProperty<AddExpenseResult, NavigationKey.WithResult<AddExpenseResult>> {
        val ownerName = "${thisRef!!::class.java.name}.${property.name}"
        // AddExpenseResult::class tells the channel which result type to accept; owner falls back
        // to thisRef when it is null.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            ownerName,
            AddExpenseResult::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
