/*
 * Creates the delegate for a property that receives a payment method result from a navigation
 * destination. When the property is delegated with `by`, Kotlin calls provideDelegate once for it.
 * That call builds a per-property result id and passes it, the result class, both callbacks and
 * the extra id to a lazily created result channel.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.model.PaymentMethodResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class PaymentMethodResultDelegateProvider<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<PaymentMethodResult, NavigationKey.WithResult<PaymentMethodResult>>.() -> Unit,
    private val onResult: NavigationResultScope<PaymentMethodResult, NavigationKey.WithResult<PaymentMethodResult>>.(PaymentMethodResult) -> Unit,
    private val additionalResultId: String,
): PropertyDelegateProvider<Any, LazyResultChannelProperty<PaymentMethodResult, NavigationKey.WithResult<PaymentMethodResult>>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<PaymentMethodResult, NavigationKey.WithResult<PaymentMethodResult>> {
        // The result id is built from the declaring class and the property name
        val resultId = thisRef.javaClass.name + "." + property.name
        // The owner falls back to the object holding the property when none is given. For example,
        // method in p.Q yields "p.Q.method", and the class tells the channel which result type to
        // expect.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            resultId,
            PaymentMethodResult::class,
            onClosed,
            onResult,
            additionalResultId,
        )
    }
}
