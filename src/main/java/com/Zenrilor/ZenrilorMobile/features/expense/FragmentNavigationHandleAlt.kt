/*
 * Fetches the fragment's navigation handle lazily; nothing is read from the fragment until invoke
 * is called.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

private class FragmentNavigationHandleAlt(
    private val fragment: Fragment,
) : () -> NavigationHandle {
    override fun invoke(): NavigationHandle = fragment.getNavigationHandle()
}
