/*
 * Supplies the creation extras for a view model lookup. It uses the producer's result when the
 * producer exists and returns non-null, and otherwise falls back to the fragment's default extras.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.onboarding

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class TopUpScreenCreationExtrasProvider(private val extrasProducer: Function0<CreationExtras?>?, private
    val fragment: Fragment): Function0<CreationExtras> {

  override fun invoke(): CreationExtras {
    return extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
  }
}
