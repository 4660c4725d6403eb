/*
 * Creates an Enro result channel, when a property is delegated with by, that receives
 * ScanReceiptOption values from a key of type T. Kotlin calls provideDelegate once per delegated
 * property, and the returned LazyResultChannelProperty holds the handlers for a chosen option and
 * for closing with no choice.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import com.Zenrilor.ZenrilorMobile.features.shared.ScanReceiptOption
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

internal class ScanReceiptResultChannelDelegateProvider<T : NavigationKey.WithResult<ScanReceiptOption>, D : Any>(
    private val owner: Any?,
    private val onClosed: (NavigationResultScope<ScanReceiptOption, T>) -> Unit,
    private val onResult: (NavigationResultScope<ScanReceiptOption, T>, ScanReceiptOption) -> Unit,
    private val additionalResultId: String
) : PropertyDelegateProvider<D, LazyResultChannelProperty<ScanReceiptOption, T>> {

    override fun provideDelegate(
        thisRef: D,
        property: KProperty<*>
    ): LazyResultChannelProperty<ScanReceiptOption, T> {
        // Result id is built from the owning class and the property name.
        val key = "${thisRef::class.java.name}.${property.name}"
        // When owner is null, the object holding the property becomes the owner; for example,
        // property scan in class x.Screen gets key x.Screen.scan, and additionalResultId is passed
        // along unchanged.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            key,
            ScanReceiptOption::class,
            onClosed,
            onResult,
            additionalResultId,
        )
    }
}
