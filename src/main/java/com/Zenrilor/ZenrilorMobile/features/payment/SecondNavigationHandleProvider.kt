/*
 * Resolves the fragment's Enro navigation handle on demand, matching the handle lambda type that
 * the Enro ViewModel factory providers take.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

class SecondNavigationHandleProvider(
    private val fragment: Fragment
) : () -> NavigationHandle {
    override fun invoke(): NavigationHandle {
        return fragment.getNavigationHandle()
    }
}
