/*
 * Resolves the fragment's navigation handle lazily, fetching it anew each time the lambda runs.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

class FragmentNavigationHandle2(
    private val fragment: Fragment
) : () -> NavigationHandle {
    override fun invoke() =
        fragment.getNavigationHandle()
}
