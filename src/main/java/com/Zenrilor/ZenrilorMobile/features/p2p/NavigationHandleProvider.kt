/*
 * Looks up the fragment's navigation handle only when invoked, so it can serve as a lazy producer.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

internal class NavigationHandleProvider(
    private val fragment: Fragment,
) : Function0<NavigationHandle> {
    override fun invoke(): NavigationHandle = fragment.getNavigationHandle()
}
