/*
 * Serves as a property delegate provider that builds a lazily resolved navigation result channel
 * for SelectPeopleResult. Each delegated property gets its own channel id. The channel is bound to
 * the given owner, or to the object holding the property when the owner is null. The closed and
 * result callbacks and the extra result id pass through unchanged.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.SelectPeopleResult

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty

import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class ResultChannelDelegateProvider<T, D: Any>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>.() -> Unit,
    private val onResult: NavigationResultScope<SelectPeopleResult, NavigationKey.WithResult<SelectPeopleResult>>.(SelectPeopleResult) -> Unit,
    private val additionalResultId: String?,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<*, *>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<*, *> {
        // For example, a property named picker in class com.example.Screen gets the id
        // com.example.Screen.picker.
        val id = "${thisRef::class.java.name}.${property.name}"
        return LazyResultChannelProperty(
            owner ?: thisRef,
            id,
            SelectPeopleResult::class,
            onClosed,
            onResult,
            additionalResultId
        )
    }
}
