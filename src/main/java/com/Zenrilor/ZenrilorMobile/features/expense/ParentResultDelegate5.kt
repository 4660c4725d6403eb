/*
 * Turns a fragment property into a navigation result channel. Each read builds a new
 * ResultChannelProvider5, wraps the one-argument callback in ResultForwarder5 and uses
 * NoOpScopeAction5 when the channel closes.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultChannel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class ParentResultDelegate5<T : Any, V : Any>(
    private val thisRegisterParentForNavigationResult: Fragment,
    private val onResult: (result: V) -> Unit,
) : ReadOnlyProperty<Fragment, NavigationResultChannel<T, NavigationKey.WithResult<T>>> {

    /**
     * Calls provideDelegate and then getValue with the same fragment and property. Because owner
     * is null, the channel's owner is thisRef, and its result id is built from thisRef's class
     * name and the property name.
     */
    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>,
    ): NavigationResultChannel<T, NavigationKey.WithResult<T>> {
        // The parent fragment is looked up but its value is not used
        thisRegisterParentForNavigationResult.parentFragment

        @Suppress("UNCHECKED_CAST")
        return ResultChannelProvider5<T, V>(
            owner = null,
            onResult = ResultForwarder5(onResult),
            onClosed = NoOpScopeAction5,
            additionalResultId = "",
        ).provideDelegate(thisRef, property)
            .getValue(thisRef, property) as NavigationResultChannel<T, NavigationKey.WithResult<T>>
    }
}
