/*
 * Supplies Enro result-channel delegates for Boolean-result properties, like the action provider
 * but with Boolean::class, which needs no cast. provideDelegate runs once per delegated property
 * and hands the stored owner, close and result callbacks and extra id to a
 * LazyResultChannelProperty.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty
import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

public class ConnectedAccountsSettingsBooleanResultChannelProvider<ViewModel,
        Data : Any?>(
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit,
    private val onResult: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.(Boolean) -> Unit,
    private val additionalResultId: String,
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>>> {
    override fun provideDelegate(thisRef: Any, property: KProperty<*>): LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>> {
        // Id example: property confirmed declared in com.example.Screen gives
        // com.example.Screen.confirmed.
        val data = thisRef::class.java.name + "." + property.name
        return LazyResultChannelProperty(owner ?: thisRef, data,
            Boolean::class, onClosed,
            onResult,
            additionalResultId)
    }
}
