/*
 * Defers looking up the fragment's Enro navigation handle until invoked, and fetches it again on
 * every call.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import androidx.fragment.app.Fragment

import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

private class FragmentNavigationHandle12(
    private val fragment: Fragment
) : () -> NavigationHandle {
    override fun invoke(): NavigationHandle {
        return fragment.getNavigationHandle()
    }
}
