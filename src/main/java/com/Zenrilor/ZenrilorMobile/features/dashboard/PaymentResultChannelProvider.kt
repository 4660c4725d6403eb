/*
 * Internal delegate provider for PaymentResultData result channels. When a property is declared
 * with `by` this provider, Kotlin calls provideDelegate once, and that call builds a
 * LazyResultChannelProperty keyed by the declaring class and the property name. The callbacks and
 * extra id pass through unchanged, and a null owner falls back to the declaring object.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.NavigationKey
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class PaymentResultChannelProvider<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.() -> Unit,
    private val onResult: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.(PaymentResultData) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>> {

    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<PaymentResultData, NavigationKey.WithResult<PaymentResultData>> {
        // The id is built from the runtime class of thisRef, so a subclass instance yields the
        // subclass name rather than the declaring class name.
        val resultId = "${thisRef::class.java.name}.${property.name}"
        return LazyResultChannelProperty(
            owner = owner ?: thisRef,
            resultId = resultId,
            resultType = PaymentResultData::class,
            onClosed = onClosed,
            onResult = onResult,
            additionalResultId = additionalResultId
        )
    }
}
