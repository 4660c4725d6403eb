/*
 * Lazily supplies the fragment's navigation handle.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.navigationHandle

class FragmentNavigationHandleProducer(private val fragment: Fragment) : () -> NavigationHandle {
    /**
     * The handle is read on each call, not at construction.
     */
    override fun invoke() = fragment.navigationHandle
}
