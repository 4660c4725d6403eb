/*
 * Produces the Enro navigation handle attached to the given fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.friendship

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

class FriendshipScreenNavigationHandleProducer : Function0<NavigationHandle> {
    private val fragment: Fragment
    override fun invoke(): NavigationHandle {
        // The handle is looked up again on each call; nothing is cached here.
        return fragment.getNavigationHandle()
    }

    constructor(fragment: Fragment) {
        this.fragment = fragment
    }
}
