/*
 * Returns the fragment's Enro navigation handle on each call, so the handle is fetched only when
 * it is needed.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.navigationHandle

class NavigationHandleProvider(private val fragment: Fragment) : () -> NavigationHandle {
    override fun invoke() = fragment.navigationHandle
}
