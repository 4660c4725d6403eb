/*
 * Builds a lazy Enro result channel for PaymentResultData for each delegated property, in the same
 * way as the Boolean variant in this package with only the result type changed. The owner, the
 * callbacks and the extra result id are fixed at construction, and provideDelegate runs once per
 * property declaration.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class FriendshipScreenPaymentResultProperty<TResult, TResultId> : PropertyDelegateProvider<Any, LazyResultChannelProperty<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>> {
    private final val additionalResultId: String
    private final val onClosed: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.() -> Unit
    private final val onResult: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.(PaymentResultData) -> Unit
    private final val owner: Any?
    override operator fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<PaymentResultData, NavigationKey.WithResult<PaymentResultData>> {
        // The owner is the supplied one or, if that is null, the object holding the property. The
        // id is that object's fully qualified class name, a dot and the property name, so each
        // property on each class gets its own channel.
        return LazyResultChannelProperty(this.owner ?: thisRef, "${thisRef.javaClass.name}.${property.name}", PaymentResultData::class, this.onClosed, this.onResult, this.additionalResultId)
    }

    constructor(owner: Any?, onClosed: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.() -> Unit, onResult: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.(PaymentResultData) -> Unit, additionalResultId: String) {
        this.owner = owner
        this.onClosed = onClosed
        this.onResult = onResult
        this.additionalResultId = additionalResultId
    }
}
