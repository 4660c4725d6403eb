/*
 * Looks up the fragment's Enro navigation handle each time it is invoked rather than caching it.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

private class NavigationHandleProvider internal constructor(private val fragment: Fragment) : () -> NavigationHandle {
    override fun invoke(): NavigationHandle = fragment.getNavigationHandle()
}
