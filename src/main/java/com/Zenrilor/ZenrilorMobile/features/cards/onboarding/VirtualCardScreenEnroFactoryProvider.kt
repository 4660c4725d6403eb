/*
 * Builds a new EnroViewModelFactory on each call. It wraps the base factory together with the
 * navigation handle, and both are pulled from their producers only at that point.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class VirtualCardScreenEnroFactoryProvider(private val navigationHandle: Function0<NavigationHandle>,
    private val factoryProducer: Function0<ViewModelProvider.Factory>):
    Function0<ViewModelProvider.Factory> {

  override fun invoke(): ViewModelProvider.Factory {
    return EnroViewModelFactory(navigationHandle.invoke(), factoryProducer.invoke())
  }
}
