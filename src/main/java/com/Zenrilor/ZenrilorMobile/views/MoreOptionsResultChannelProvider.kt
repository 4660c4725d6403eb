/*
 * Creates a result channel for GroupBalancesMoreOptionsModalResult values for any property
 * delegated to this provider, passing its stored close and result callbacks and its optional extra
 * id through to LazyResultChannelProperty.
 */
package com.Zenrilor.ZenrilorMobile.views

import com.Zenrilor.ZenrilorMobile.features.shared.GroupBalancesMoreOptionsModalResult

import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultScope
import dev.enro.core.result.internal.LazyResultChannelProperty

import kotlin.properties.PropertyDelegateProvider
import kotlin.reflect.KProperty

class MoreOptionsResultChannelProvider<T, D>(
    
    private val owner: Any?,
    private val onClosed: NavigationResultScope<GroupBalancesMoreOptionsModalResult, NavigationKey.WithResult<GroupBalancesMoreOptionsModalResult>>.() -> Unit,
    private val onResult: NavigationResultScope<GroupBalancesMoreOptionsModalResult, NavigationKey.WithResult<GroupBalancesMoreOptionsModalResult>>.(GroupBalancesMoreOptionsModalResult) -> Unit,
    private val additionalResultId: String?
) : PropertyDelegateProvider<Any, LazyResultChannelProperty<GroupBalancesMoreOptionsModalResult, NavigationKey.WithResult<GroupBalancesMoreOptionsModalResult>>> {
    /**
     * Kotlin invokes this while it initialises each delegated property, with thisRef as the object
     * that declares the property and property as its reflection handle.
     */
    override fun provideDelegate(
        thisRef: Any,
        property: KProperty<*>
    ): LazyResultChannelProperty<GroupBalancesMoreOptionsModalResult, NavigationKey.WithResult<GroupBalancesMoreOptionsModalResult>> {
        // The id is built from thisRef's runtime class, not from owner, so a subclass instance
        // com.a.Child holding property options gets com.a.Child.options.
        return LazyResultChannelProperty(
            owner ?: thisRef,
            thisRef.javaClass.name + "." + property.name,
            GroupBalancesMoreOptionsModalResult::class,
            onClosed,
            onResult,
            additionalResultId,
        )
    }
}
