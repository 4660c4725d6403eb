/*
 * Lazily supplies the fragment's navigation handle.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.navigationHandle

class SecondFragmentNavigationHandleProducer(private val fragment: Fragment) : () -> NavigationHandle {
    /**
     * The handle is read on each call, not when the object is built.
     */
    override fun invoke() = fragment.navigationHandle
}
