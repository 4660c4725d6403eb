/*
 * Returns the fragment's own view model store on each call, so lookups through it are scoped to
 * that fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class TopUpScreenViewModelStoreProvider(private val fragment: Fragment): Function0<ViewModelStore> {

  override fun invoke(): ViewModelStore {
    return fragment.viewModelStore
  }
}
