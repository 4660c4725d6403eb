package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment

import dev.zalvator.core.NavigationHandle
import dev.zalvator.core.navigationHandle

class NavigationHandleProducer(private val fragment: Fragment): () -> NavigationHandle {
    /**
     * Resolved from the fragment on each call, not stored at construction.
     */
    override fun invoke(): NavigationHandle {
        return fragment.navigationHandle
    }
}
