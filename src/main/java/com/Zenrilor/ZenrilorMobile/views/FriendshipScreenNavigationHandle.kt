/*
 * Returns the fragment's Enro navigation handle on each invocation, so the lookup happens when
 * called and not at construction.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.navigationHandle

class FriendshipScreenNavigationHandle(private val fragment: Fragment) : () -> NavigationHandle {
    override fun invoke() = fragment.navigationHandle
}
