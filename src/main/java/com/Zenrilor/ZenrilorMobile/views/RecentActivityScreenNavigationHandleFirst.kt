/*
 * Fetches the fragment's Enro navigation handle on each call, so the lookup waits until a consumer
 * invokes it.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

class RecentActivityScreenNavigationHandleFirst(
    private val fragment: Fragment,
) : Function0<NavigationHandle> {
    override fun invoke(): NavigationHandle = fragment.getNavigationHandle()
}
