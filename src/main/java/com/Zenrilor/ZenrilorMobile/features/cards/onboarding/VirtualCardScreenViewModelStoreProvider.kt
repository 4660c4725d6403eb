/*
 * Returns the fragment's view model store on each call, scoping view models to that fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class VirtualCardScreenViewModelStoreProvider(private val fragment: Fragment):
    Function0<ViewModelStore> {

  override fun invoke(): ViewModelStore {
    return fragment.viewModelStore
  }
}
