/*
 * Builds the delegate for a property that receives PaymentResultData from another screen.
 * provideDelegate runs once as Kotlin sets the property up, handing on the stored close and result
 * callbacks with an id derived from the declaring class and property.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import com.Zenrilor.ZenrilorMobile.features.shared.PaymentResultData
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class GroupScreenResultProvider4<T, D>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.() -> Unit,
    private val onResult: NavigationResultScope<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>.(PaymentResultData?) -> Unit,
    private val additionalResultId: String
): PropertyDelegateProvider<Any, LazyResultChannelProperty<PaymentResultData, NavigationKey.WithResult<PaymentResultData>>> {

    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<PaymentResultData, NavigationKey.WithResult<PaymentResultData>> {
        // Property payment on com.app.GroupScreen gives "com.app.GroupScreen.payment".
        val resultId = thisRef::class.java.name + "." + property.name

        // Null owner falls back to thisRef; onResult is typed to accept a null PaymentResultData.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            resultId,
            PaymentResultData::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
