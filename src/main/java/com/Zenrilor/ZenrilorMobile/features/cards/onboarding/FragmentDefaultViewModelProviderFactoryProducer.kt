/*
 * Hands out the fragment's default ViewModel provider factory, read when invoked rather than when
 * constructed.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FragmentDefaultViewModelProviderFactoryProducer(private val fragment: Fragment) :
  Function0<ViewModelProvider.Factory> {
  override fun invoke(): ViewModelProvider.Factory {
    return fragment.defaultViewModelProviderFactory
  }
}
