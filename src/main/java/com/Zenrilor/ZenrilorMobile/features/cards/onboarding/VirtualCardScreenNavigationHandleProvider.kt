/*
 * Fetches the fragment's Enro navigation handle each time it is invoked, rather than capturing one
 * when constructed.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

class VirtualCardScreenNavigationHandleProvider(private val fragment: Fragment):
    Function0<NavigationHandle> {

  override fun invoke(): NavigationHandle {
    return fragment.getNavigationHandle()
  }
}
