/*
 * Looks up the fragment's Enro navigation handle each time it is invoked, so the lookup waits
 * until a caller needs it.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import androidx.fragment.app.Fragment

import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

private class NavigationHandleProducer(private val fragment: Fragment) : () -> NavigationHandle {
    override fun invoke(): NavigationHandle = fragment.getNavigationHandle()
}
