/*
 * Looks up the fragment's Enro navigation handle only when invoked, so each call asks the fragment
 * at that moment rather than at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import androidx.fragment.app.Fragment
import dev.enro.core.NavigationHandle
import dev.enro.core.getNavigationHandle

class TopUpScreenNavigationHandleProvider(private val fragment: Fragment): Function0<NavigationHandle> {

  override fun invoke(): NavigationHandle {
    return fragment.getNavigationHandle()
  }
}
