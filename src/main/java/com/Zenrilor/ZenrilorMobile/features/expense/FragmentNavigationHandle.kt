/*
 * Looks up the fragment's Enro navigation handle on each invoke rather than at construction time.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

private class FragmentNavigationHandle(
    private val fragment: Fragment,
) : () -> NavigationHandle {
    override fun invoke(): NavigationHandle = fragment.getNavigationHandle()
}
