/*
 * Looks up the fragment's Enro navigation handle through the navigationHandle extension each time
 * it is invoked.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.navigationHandle

private class EnroFallbackNavigationHandleProducer(
    private val fragment: Fragment
) : () -> NavigationHandle {
    override fun invoke(): NavigationHandle = fragment.navigationHandle
}
