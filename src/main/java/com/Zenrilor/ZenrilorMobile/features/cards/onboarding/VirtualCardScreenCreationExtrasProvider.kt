/*
 * Supplies view model creation extras, preferring a non-null result from the optional producer and
 * otherwise using the fragment's default extras.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class VirtualCardScreenCreationExtrasProvider(private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment): Function0<CreationExtras> {

  override fun invoke(): CreationExtras {
    return extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
  }
}
