/*
 * Wraps another factory producer so that each call builds an Enro ViewModel factory around a
 * navigation handle.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class EnroFactoryProducer(private val navigationHandle: () -> NavigationHandle,
                          private val factoryProducer: () -> ViewModelProvider.Factory
): () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    // Both suppliers are called again on every invoke, so each call builds a new factory.
    return EnroViewModelFactory(navigationHandle(), factoryProducer())
  }
}
