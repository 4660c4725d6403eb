/*
 * Wraps a fragment's default ViewModel factory as a function, so callers read it only when they
 * invoke it.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProducer(private val fragment: Fragment): () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    return fragment.defaultViewModelProviderFactory
  }
}
