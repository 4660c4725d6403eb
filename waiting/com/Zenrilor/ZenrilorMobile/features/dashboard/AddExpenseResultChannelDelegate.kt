package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.features.shared.AddExpenseResult
import dev.zalvator.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

private class AddExpenseResultChannelDelegate<T, D>(
    private val owner: Any?,
    private val onClosed: (T) -> Unit,
    private val onResult: (T, D) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<T, D> {
        val ownerClassName = thisRef.javaClass.name
        // Combines the runtime class and property name, so property result on a.B gives
        // a.B.result.
        val debugName = "$ownerClassName.${property.name}"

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
