/*
 * Function object that fetches the fragment's navigation handle, resolving it at each invocation
 * rather than at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

private class NavigationHandleProducer(private val fragment: Fragment) : () -> NavigationHandle {
    override fun invoke(): NavigationHandle = fragment.getNavigationHandle()
}
