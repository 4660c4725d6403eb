package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment

import dev.zalvator.core.NavigationHandle
import dev.zalvator.core.navigationHandle

internal class FragmentNavigationHandleProducer(
    private val fragment: Fragment
) : () -> NavigationHandle {
    override fun invoke(): NavigationHandle {
        // Resolved on invoke, so the handle is looked up lazily.
        return fragment.navigationHandle
    }
}
