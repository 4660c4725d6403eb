/*
 * Resolves the given fragment's Enro navigation handle anew on every call rather than at
 * construction.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

class RecentActivityScreenNavigationHandleSecond(
    private val fragment: Fragment,
) : Function0<NavigationHandle> {
    override fun invoke(): NavigationHandle = fragment.getNavigationHandle()
}
