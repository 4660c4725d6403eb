/*
 * Builds, through Kotlin's provideDelegate hook, a LazyResultChannelProperty for a property that
 * receives PayerValue results. The owner, an id made from the holder and the property, the
 * PayerValue class and both callbacks go into that property unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.shared.PayerValue
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

/**
 * Delegate provider for PayerValue results.
 */
class PayerValueResultDelegateProvider<T : NavigationKey.WithResult<PayerValue>, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<PayerValue, T>.() -> Unit,
    private val onResult: NavigationResultScope<PayerValue, T>.(PayerValue) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<PayerValue, T>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<PayerValue, T> {
        // Holder's runtime class name plus property name: class com.app.Foo with property payer
        // gives com.app.Foo.payer, so two delegated properties in one class get different ids.
        val finalId = thisRef::class.java.name + "." + property.name
        // A null owner falls back to thisRef, the object that declares the property.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            finalId,
            PayerValue::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
