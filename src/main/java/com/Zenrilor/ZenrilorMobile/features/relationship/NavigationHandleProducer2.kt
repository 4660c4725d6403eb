/*
 * Looks up the fragment's Enro navigation handle only when invoked, not when this object is built.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

internal class NavigationHandleProducer2(private val fragment: Fragment) :
    () -> NavigationHandle {
	override fun invoke(): NavigationHandle = fragment.getNavigationHandle()
}
