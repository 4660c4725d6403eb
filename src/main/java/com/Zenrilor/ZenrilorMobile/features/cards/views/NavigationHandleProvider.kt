/*
 * Resolves the fragment's Enro navigation handle at each invocation, usable as the lazy handle
 * source for the Enro factory provider.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

class NavigationHandleProvider(
    private val fragment: Fragment
) : () -> NavigationHandle {
    override fun invoke(): NavigationHandle {
        return fragment.getNavigationHandle()
    }
}
