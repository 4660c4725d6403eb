/*
 * Public delegate provider for PaymentResultData result channels. Kotlin invokes provideDelegate
 * once per `by` property, and that call returns a LazyResultChannelProperty that forwards the
 * given callbacks and extra id. The owner is the supplied object, or the declaring object when
 * none is given.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.NavigationKey
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class PaymentResultChannelDelegate<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.() -> Unit,
    private val onResult: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.(PaymentResultData) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>> {

    /**
     * For a property payResult declared in class com.a.Screen, the resultId is
     * com.a.Screen.payResult, so ids stay unique per property within a class.
     */
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>,
    ): LazyResultChannelProperty<PaymentResultData, NavigationKey.WithResult<PaymentResultData>> = LazyResultChannelProperty(
        owner = owner ?: thisRef,
        resultId = "${thisRef::class.java.name}.${property.name}",
        resultType = PaymentResultData::class,
        onClosed = onClosed,
        onResult = onResult,
        additionalResultId = additionalResultId
    )
}
