/*
 * Returns the fragment's default view model factory on each call, for use as the base factory when
 * creating view models.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class VirtualCardScreenViewModelFactoryProvider(private val fragment: Fragment):
    Function0<ViewModelProvider.Factory> {

  override fun invoke(): ViewModelProvider.Factory {
    return fragment.defaultViewModelProviderFactory
  }
}
