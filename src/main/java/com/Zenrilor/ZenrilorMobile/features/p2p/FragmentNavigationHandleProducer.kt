/*
 * Looks up the fragment's Enro navigation handle each time it is invoked, instead of capturing it
 * when the producer is built.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment

import dev.enro.core.NavigationHandle
import dev.enro.core.navigationHandle

internal class FragmentNavigationHandleProducer(
    private val fragment: Fragment
) : () -> NavigationHandle {
    override fun invoke(): NavigationHandle {
        return fragment.navigationHandle
    }
}
