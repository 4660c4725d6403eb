/*
 * Wraps a fragment as a function returning its Enro navigation handle, read on each invocation.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.navigationHandle

internal class NavigationHandleProducer(private val fragment: Fragment) :
    () -> NavigationHandle {
    override fun invoke(): NavigationHandle = fragment.navigationHandle
}
