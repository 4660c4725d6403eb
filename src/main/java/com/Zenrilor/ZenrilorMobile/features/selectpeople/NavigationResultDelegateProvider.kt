/*
 * Builds property delegates that back a navigation result channel with a
 * LazyResultChannelProperty, whose result id comes from the runtime class of the owning object and
 * the delegated property's name, so each property gets its own id.
 */
package com.Zenrilor.ZenrilorMobile.features.selectpeople

import com.Zenrilor.ZenrilorMobile.data.Country
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

class NavigationResultDelegateProvider<T : Any, D : NavigationKey.WithResult<T>> (
    private val owner: Any? = null,
    private val onClosed: NavigationResultScope<T, D>.() -> Unit = { },
    private val onResult: NavigationResultScope<T, D>.(T) -> Unit = { },
    private val additionalResultId: String = ""
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<T, D>> {
    // The result type is always Country
    @Suppress("UNCHECKED_CAST")
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<T, D> {
        // For example, the countryPickerResult property in SelectPeopleWizardViewModel gets
        // "com.Zenrilor.ZenrilorMobile.features.selectpeople.SelectPeopleWizardViewModel.countryPickerResult";
        // a subclass instance would use the subclass's name.
        val resultId = thisRef.javaClass.name + "." + property.name
        // When no owner is given, the object holding the delegated property becomes the channel
        // owner.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            resultId,
            Country::class as KClass<T>,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
