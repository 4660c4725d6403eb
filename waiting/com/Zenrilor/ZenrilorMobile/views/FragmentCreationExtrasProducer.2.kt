package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Produces CreationExtras from a Fragment, with an optional override.
 */
class FragmentCreationExtrasProducer(
  private val extrasProducer: (() -> CreationExtras)?,
  private val fragment: Fragment
) : () -> CreationExtras {
  override fun invoke(): CreationExtras {
    // Used only when no override producer is given; a supplied override always replaces the
    // Fragment's default extras.
    return extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
  }
}
