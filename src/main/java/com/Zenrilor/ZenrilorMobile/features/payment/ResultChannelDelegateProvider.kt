/*
 * Creates the lazy result-channel delegate behind a property declared with by, for payment
 * results. Kotlin calls provideDelegate once for each delegated property when the holding object
 * is set up. The channel key is built from the holder's class and the property's name.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class ResultChannelDelegateProvider(
    private val owner: Any?,
    private val onClosed: (NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>) -> Unit,
    private val onResult: (NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>, PaymentResultData) -> Unit,
    private val additionalResultId: String?,
) :
    PropertyDelegateProvider<Any, LazyResultChannelProperty<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<PaymentResultData, NavigationKey.WithResult<PaymentResultData>> {
        // The key joins the runtime class name and the property name, so a property paymentResult
        // in class com.example.Screen gets the key com.example.Screen.paymentResult, and two such
        // properties in one class get distinct keys.
        val key = "${thisRef::class.java.name}.${property.name}"
        return LazyResultChannelProperty(
            owner ?: thisRef,
            key,
            PaymentResultData::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
