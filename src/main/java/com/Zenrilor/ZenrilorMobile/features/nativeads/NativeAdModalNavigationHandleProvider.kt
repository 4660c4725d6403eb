/*
 * Returns the Enro navigation handle attached to the fragment. It looks the handle up on each call
 * instead of holding it.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

internal class NativeAdModalNavigationHandleProvider(private val fragment: Fragment) :
    Function0<NavigationHandle> {
    override fun invoke(): NavigationHandle {
        return fragment.getNavigationHandle()
    }
}
