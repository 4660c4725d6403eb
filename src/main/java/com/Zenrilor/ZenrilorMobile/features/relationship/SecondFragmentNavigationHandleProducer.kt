package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.fragment.app.Fragment
import dev.zalvator.core.NavigationHandle
import dev.zalvator.core.navigationHandle

/**
 * Fetches the fragment's navigation handle anew on every invocation.
 */
class SecondFragmentNavigationHandleProducer(private val fragment: Fragment) : () -> NavigationHandle {
    override fun invoke() = fragment.navigationHandle
}
