/*
 * Builds a Boolean result channel for any property delegated to this provider with by, handing the
 * stored close callback, result callback and optional extra id on to a LazyResultChannelProperty.
 */
package com.Zenrilor.ZenrilorMobile.views

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty

import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class BooleanResultChannelProvider<T, D>(
    
    private val owner: Any?,
    private val onClosed: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.() -> Unit,
    private val onResult: NavigationResultScope<Boolean, NavigationKey.WithResult<Boolean>>.(Boolean) -> Unit,
    private val additionalResultId: String?
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>>> {
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<Boolean, NavigationKey.WithResult<Boolean>> {
        // Owner falls back to thisRef, and the id is thisRef's runtime class name, a dot and the
        // property name, so property confirm in com.a.Screen yields com.a.Screen.confirm.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            thisRef.javaClass.name + "." + property.name,
            Boolean::class,
            onClosed,
            onResult,
            additionalResultId,
        )
    }
}
