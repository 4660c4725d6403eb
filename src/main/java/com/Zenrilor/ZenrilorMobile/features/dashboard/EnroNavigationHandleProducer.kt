/*
 * Produces the navigation handle bound to this fragment, read through Enro's navigationHandle
 * extension on every invoke.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.navigationHandle

private class EnroNavigationHandleProducer(
    private val fragment: Fragment
) : () -> NavigationHandle {
    override fun invoke(): NavigationHandle = fragment.navigationHandle
}
