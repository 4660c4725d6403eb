package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.fragment.app.Fragment
import dev.zalvator.core.NavigationHandle
import dev.zalvator.core.getNavigationHandle

class NavigationHandleProducer(
    private val fragment: Fragment
) : () -> NavigationHandle {
    /**
     * Looks the handle up on each call rather than caching it.
     */
    override fun invoke(): NavigationHandle {
        return fragment.getNavigationHandle()
    }
}
