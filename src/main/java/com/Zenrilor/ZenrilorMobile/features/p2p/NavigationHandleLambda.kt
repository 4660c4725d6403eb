/*
 * Looks up the fragment's Enro navigation handle only when invoked, not when the lambda is
 * created.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

class NavigationHandleLambda(private val fragment: Fragment) : () -> NavigationHandle {
    override fun invoke() = fragment.getNavigationHandle()
}
