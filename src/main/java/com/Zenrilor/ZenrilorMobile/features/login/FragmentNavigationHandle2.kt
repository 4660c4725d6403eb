package com.Zenrilor.ZenrilorMobile.features.login

import androidx.fragment.app.Fragment
import dev.zalvator.core.NavigationHandle
import dev.zalvator.core.getNavigationHandle

class FragmentNavigationHandle2(
    private val fragment: Fragment
) : () -> NavigationHandle {
    /**
     * Looked up on every call rather than cached at construction.
     */
    override fun invoke() =
        fragment.getNavigationHandle()
}
