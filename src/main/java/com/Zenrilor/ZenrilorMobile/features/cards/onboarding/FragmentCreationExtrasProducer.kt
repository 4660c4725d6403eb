/*
 * Yields ViewModel creation extras, falling back to the fragment's default extras when no producer
 * is given or the producer returns null.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasProducer(private val extrasProducer: Function0<CreationExtras?>?, private val fragment: Fragment) :
  Function0<CreationExtras> {
  override fun invoke(): CreationExtras {
    return extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
  }
}
