/*
 * Creates a PaymentResultData result channel for properties delegated to this provider, with the
 * same owner and id rules as PaymentResultChannelProvider, because its body builds the channel the
 * same way.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty

import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class PaymentResultResultChannelProvider<T, D>(

    private val owner: Any?,
    private val onClosed: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.() -> Unit,
    private val onResult: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.(PaymentResultData) -> Unit,
    private val additionalResultId: String?
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>> {
    /**
     * Kotlin calls this as the delegated property is initialised, passing the declaring object and
     * the property's reflection handle.
     */
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<PaymentResultData, NavigationKey.WithResult<PaymentResultData>> {
        // Because the id uses thisRef's runtime class, property pay in a subclass com.a.Child
        // gives com.a.Child.pay, whatever owner is.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            thisRef.javaClass.name + "." + property.name,
            PaymentResultData::class,
            onClosed,
            onResult,
            additionalResultId,
        )
    }
}
