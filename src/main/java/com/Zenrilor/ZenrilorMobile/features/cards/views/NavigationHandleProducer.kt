/*
 * Defers getting the fragment's navigation handle until the function is invoked, and calls
 * getNavigationHandle again on every call instead of caching the result.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

// Class used to produce the NavigationHandle
class NavigationHandleProducer(private val fragment: Fragment) : kotlin.jvm.functions.Function0<NavigationHandle> {
    override fun invoke(): NavigationHandle = fragment.getNavigationHandle()
}
