/*
 * Supplies the fragment's Enro navigation handle on demand, so it is read only when invoked, not
 * at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.navigationHandle

class NavigationHandleProvider2(
    private val fragment: Fragment
) : () -> NavigationHandle {

    override fun invoke(): NavigationHandle {
        return fragment.navigationHandle
    }
}
