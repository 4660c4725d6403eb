package com.Zenrilor.ZenrilorMobile.features.dashboard

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.zalvator.core.result.NavigationResultScope
import dev.zalvator.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

/**
 * Uses the same id scheme and owner fallback as PaymentResultChannelProvider, but is public rather
 * than internal.
 */
class PaymentResultChannelDelegate<T, D>(
    private val owner: Any?,
    private val onClosed: (NavigationResultScope<*, *>) -> Unit,
    private val onResult: T.(D) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<*>> {

    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>,
    ): LazyResultChannelProperty<*> = LazyResultChannelProperty(
        owner = owner ?: thisRef,
        resultId = "${thisRef::class.java.name}.${property.name}",
        resultType = PaymentResultData::class,
        onClosed = onClosed,
        onResult = onResult,
        additionalResultId = additionalResultId
    )
}
