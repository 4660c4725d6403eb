/*
 * Lazily binds an AddExpenseResult channel to the property it delegates, passing close and result
 * events with a per-property key to the given callbacks.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult

import dev.enro.core.result.internal.LazyResultChannelProperty

import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class AddExpenseResultChannelProvider<T, D>(
    private val owner: Any?,
    private val onClosed: (D) -> Unit,
    private val onResult: (D, T) -> Unit,
    private val additionalResultId: String?
): PropertyDelegateProvider<Any, LazyResultChannelProperty<AddExpenseResult, D>> {
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<AddExpenseResult, D> {
        // The key is the runtime class name plus the property name, so a property pick in class
        // a.B gets "a.B.pick".
        val key = thisRef::class.java.name + "." + property.name
        // A null owner makes the declaring object the owner, and results are cast to T without a
        // check.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            key,
            AddExpenseResult::class,
            { onClosed(this.key) },
            { @Suppress("UNCHECKED_CAST") onResult(this.key, it as T) },
            additionalResultId
        )
    }
}
