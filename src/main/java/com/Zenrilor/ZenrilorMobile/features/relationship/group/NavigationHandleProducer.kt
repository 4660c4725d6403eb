/*
 * Gets the Enro navigation handle for a fragment on demand.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

/** Function to get the navigationHandle for this fragment. */
class NavigationHandleProducer(
    private val fragment: Fragment
) : Function0<NavigationHandle> {
    override fun invoke(): NavigationHandle {
        // The handle is looked up again on every invocation instead of being cached.
        return fragment.getNavigationHandle()
    }
}
