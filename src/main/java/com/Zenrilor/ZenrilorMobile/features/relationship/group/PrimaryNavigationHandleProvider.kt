/*
 * Looks up the fragment's navigation handle each time it is invoked, deferring the lookup until a
 * caller asks for it.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

class PrimaryNavigationHandleProvider(
        val fragment: Fragment
    ) : Function0<NavigationHandle> {

        override fun invoke(): NavigationHandle {
            return fragment.getNavigationHandle()
        }
    }
