package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment): () -> CreationExtras {
  override fun invoke(): CreationExtras {
    // The supplied producer is used when given; if it is null, the fragment's default extras are
    // used.
    return extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
  }
}
