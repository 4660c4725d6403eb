/*
 * Resolves the fragment's Enro navigation handle each time it is invoked, not when the producer is
 * built.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

class FragmentNavigationHandleProducer(private val fragment: Fragment) :
  Function0<NavigationHandle> {
  override fun invoke(): NavigationHandle {
    return fragment.getNavigationHandle()
  }
}
