/*
 * Looks up the fragment's Enro NavigationHandle each time it is invoked. It fits the
 * navigation-handle producer that EnroFactoryProducer takes.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.fragment.app.Fragment

import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

class NavigationHandleProducer(private val fragment: Fragment) : Function0<NavigationHandle> {
    override fun invoke(): NavigationHandle {
        return fragment.getNavigationHandle()
    }
}
