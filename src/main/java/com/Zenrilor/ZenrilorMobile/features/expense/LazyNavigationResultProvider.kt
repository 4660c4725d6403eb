/*
 * Acts as a property delegate provider for AddDetailDatePickerResult values. When a property is
 * delegated to it, it builds a LazyResultChannelProperty that carries the closed and result
 * callbacks and the extra result id. The channel id and owner are fixed at delegation time.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import com.Zenrilor.ZenrilorMobile.features.shared.AddDetailDatePickerResult
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

public class LazyNavigationResultProvider<T : Any, D : Any>(
    private val owner: Any?,
    private val onClosed: Function1<NavigationResultScope<AddDetailDatePickerResult, NavigationKey.WithResult<AddDetailDatePickerResult>>, Unit>,
    private val onResult: Function2<NavigationResultScope<AddDetailDatePickerResult, NavigationKey.WithResult<AddDetailDatePickerResult>>, AddDetailDatePickerResult, Unit>,
    private val additionalResultId: String
) :
    PropertyDelegateProvider<D, LazyResultChannelProperty<AddDetailDatePickerResult, NavigationKey.WithResult<AddDetailDatePickerResult>>> {

    override fun provideDelegate(thisRef: D, property: KProperty<*>): LazyResultChannelProperty<AddDetailDatePickerResult, NavigationKey.WithResult<AddDetailDatePickerResult>> {
        // The id joins the runtime class name and the property name, so a property named date on
        // class a.B yields a.B.date, and two properties on one class get distinct ids.
        val id = "${thisRef::class.java.name}.${property.name}"
        // Without an explicit owner, the declaring object itself owns the channel.
        val owner = owner ?: thisRef
        return LazyResultChannelProperty(
            owner,
            id,
            AddDetailDatePickerResult::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
