package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
 * Reads the fragment's store only when invoked, not at construction.
 */
class ViewModelStoreProducer(private val fragment: Fragment): () -> ViewModelStore {
  override fun invoke(): ViewModelStore {
    return fragment.viewModelStore
  }
}
