/*
 * Supplies a ViewModel factory on demand. Each invoke builds a new EnroViewModelFactory from a
 * freshly produced navigation handle and wrapped factory, so neither producer runs until a factory
 * is actually requested.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

public class EnroViewModelFactoryProducer : Function0<ViewModelProvider.Factory> {
  private val navigationHandleProducer: Function0<NavigationHandle>
  private val factoryProducer: Function0<ViewModelProvider.Factory>

  public constructor(navigationHandleProducer: Function0<NavigationHandle>, factoryProducer: Function0<ViewModelProvider.Factory>) {
    this.navigationHandleProducer = navigationHandleProducer
    this.factoryProducer = factoryProducer
  }

  public override operator fun invoke(): ViewModelProvider.Factory {
    // Both producers run again on every call, and nothing is cached between calls.
    return EnroViewModelFactory(navigationHandleProducer.invoke(), factoryProducer.invoke())
  }
}
