package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import dev.zalvator.core.NavigationHandle
import dev.zalvator.core.navigationHandle

@PublishedApi
internal class EnroViewModelsNavigationHandle7(private val fragment: Fragment):
    () -> NavigationHandle {
    /**
     * Reads the fragment's handle on every call; nothing is captured at construction.
     */
    override fun invoke() =
        fragment.navigationHandle
}
