/*
 * Supplies the Enro NavigationHandle of a Fragment as a function value.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment

import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

class FragmentNavigationHandleProviderTwelve(private val fragment: Fragment) : () -> NavigationHandle {
    /**
     * The lookup is deferred to each call rather than done at construction.
     */
    override operator fun invoke(): NavigationHandle = fragment.getNavigationHandle()

}
