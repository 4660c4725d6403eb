package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Returns a lambda, so the fragment's default extras are read only when it runs, not when it is
 * built.
 */
@Suppress("FunctionName", "KotlinRedundantDiagnosticSuppress")
internal fun RecentActivityScreenExtrasProducer(
  /*
   * If the [extrasProducer] provides a CreationExtras,
   * then that will always be used as the the creation extras for the ViewModel.
   */
  extrasProducer: (() -> CreationExtras)?,
  thisEnroViewModels: Fragment,
): () -> CreationExtras = {
  extrasProducer?.invoke() ?: thisEnroViewModels.defaultViewModelCreationExtras
}
