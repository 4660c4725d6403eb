/*
 * Looks up the fragment's Enro NavigationHandle each time it is invoked, rather than capturing it
 * at construction.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

class NavigationHandleProducer3(
    private val fragment: Fragment,
) : () -> NavigationHandle {
    override fun invoke(): NavigationHandle {
        return fragment.getNavigationHandle()
    }
}
