package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.fragment.app.Fragment
import dev.zalvator.core.NavigationHandle
import dev.zalvator.core.getNavigationHandle

/**
 * Looks up the navigation handle on each call, not at construction.
 */
class NavigationHandleProducer(private val fragment: Fragment): () -> NavigationHandle {
  override fun invoke(): NavigationHandle {
    return fragment.getNavigationHandle()
  }
}
