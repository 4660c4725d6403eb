/*
 * Creates a PaymentResultData result channel for any property delegated to this provider,
 * forwarding the stored callbacks and the optional extra id to LazyResultChannelProperty.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty

import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class PaymentResultChannelProvider<T, D>(
    
    private val owner: Any?,
    private val onClosed: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.() -> Unit,
    private val onResult: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.(PaymentResultData) -> Unit,
    private val additionalResultId: String?
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>> {
    /**
     * Runs while each delegated property is initialised, and thisRef is the object that declares
     * the property.
     */
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<PaymentResultData, NavigationKey.WithResult<PaymentResultData>> {
        // A null owner means thisRef owns the channel, and the id is thisRef's class name plus the
        // property name, for example com.a.Screen.payment.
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
