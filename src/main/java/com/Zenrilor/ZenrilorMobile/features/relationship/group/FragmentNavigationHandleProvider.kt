/*
 * Provides the fragment's navigation handle lazily, running a new lookup on every invoke instead
 * of holding the result.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

class FragmentNavigationHandleProvider(
    private val fragment: Fragment
) : () -> NavigationHandle {
    override fun invoke(): NavigationHandle {
        return fragment.getNavigationHandle()
    }
}
