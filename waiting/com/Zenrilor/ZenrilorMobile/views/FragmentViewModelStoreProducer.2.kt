package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Produces a ViewModelStore from a Fragment.
 */
class FragmentViewModelStoreProducer(
  private val fragment: Fragment
) : () -> ViewModelStore {
  /**
   * The store is read on each call rather than captured when this producer is built.
   */
  override fun invoke(): ViewModelStore = fragment.viewModelStore
}
