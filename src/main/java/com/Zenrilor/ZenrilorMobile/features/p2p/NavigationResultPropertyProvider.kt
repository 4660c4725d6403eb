/*
 * Acts as a property delegate provider that builds a lazy Enro result channel for funding-source
 * selection results when a delegated property is declared. The channel is keyed by the declaring
 * class and the property name. The given onClosed and onResult handlers and the additional result
 * id pass through unchanged.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPaymentFundingSourceResult

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty

import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class NavigationResultPropertyProvider(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<SelectPaymentFundingSourceResult, NavigationKey.WithResult<SelectPaymentFundingSourceResult>>.() -> Unit,
    private val onResult: NavigationResultScope<SelectPaymentFundingSourceResult, NavigationKey.WithResult<SelectPaymentFundingSourceResult>>.(SelectPaymentFundingSourceResult) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<SelectPaymentFundingSourceResult, NavigationKey.WithResult<SelectPaymentFundingSourceResult>>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<SelectPaymentFundingSourceResult, NavigationKey.WithResult<SelectPaymentFundingSourceResult>> {
        // For example, a property named selectResult in class p.Screen gets id
        // "p.Screen.selectResult", so two delegated properties in one class stay distinct by name.
        val id = "${thisRef::class.java.name}.${property.name}"
        // A null owner makes the channel belong to the object that declares the property.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            id,
            SelectPaymentFundingSourceResult::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
