/*
 * Gives a Fragment a read-only delegate for an Enro result channel whose result class is
 * AddDetailAddNoteResult. On each read it wraps the callback in ResultHandler2 and builds the
 * channel through ChannelProvider2, with no owner and a close action that does nothing.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationKey
import dev.enro.core.result.NavigationResultChannel
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

// Fragment implementation of result channel delegation
class AddDetailFragmentResultDelegate2<T : Any, D : NavigationKey.WithResult<T>>(
    private val registerParentForNavigationResult: Fragment,
    private val onResult: (T) -> Unit
) : ReadOnlyProperty<Fragment, NavigationResultChannel<T, D>> {
    /**
     * Kotlin runs this on every read of the property, so every read makes a fresh handler,
     * provider and channel property. With owner null, the channel is tied to thisRef and named
     * after its class and the property. The chained provideDelegate and getValue calls build the
     * delegate and read it at once.
     */
    override fun getValue(thisRef: Fragment, property: KProperty<*>): NavigationResultChannel<T, D> {
        // Get parent fragment if exists
        val parentFragment = registerParentForNavigationResult.parentFragment
        
        // Create a result handler
        val handler = ResultHandler2(onResult)
        
        // Create and use the provider
        return ChannelProvider2<T, D>(
            owner = null,
            onClosed = EmptyResultScopeAction2,
            onResult = handler,
            additionalResultId = ""
        ).provideDelegate(thisRef, property).getValue(thisRef, property)
    }
}
