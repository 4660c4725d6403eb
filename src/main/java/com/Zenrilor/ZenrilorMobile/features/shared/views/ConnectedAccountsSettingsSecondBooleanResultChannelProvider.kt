/*
 * Hands a Boolean result channel to a property by delegation. provideDelegate runs once, when the
 * delegated property is set up; it builds the channel id and returns the channel property, which
 * holds the owner, both handlers and the extra id for the results that arrive later.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

public class ConnectedAccountsSettingsSecondBooleanResultChannelProvider<ViewModel, Data : Any?>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit,
    private val onResult: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.(
    Boolean) -> Unit,
    private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>>> {
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>> {
        // Keyed by class and property name, so this channel stays apart from other Boolean-result
        // properties on the same class.
        val data = thisRef::class.java.name + "." + property.name
        // A null owner falls back to thisRef, which scopes the channel to the object that declares
        // the property.
        return LazyResultChannelProperty(owner ?: thisRef, data,
            Boolean::class, onClosed,
            onResult,
            additionalResultId)
    }
}
