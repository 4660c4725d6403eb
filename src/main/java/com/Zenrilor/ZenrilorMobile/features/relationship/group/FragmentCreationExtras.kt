/*
 * Supplies view model creation extras lazily: it uses the producer's result when a producer is
 * given, and otherwise the fragment's default extras.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

@Suppress("FunctionName")
private fun Fragment.FragmentCreationExtras(extrasProducer: (() -> CreationExtras)?): () -> CreationExtras = {
    extrasProducer?.invoke() ?: defaultViewModelCreationExtras
}
