/*
 * Returns view-model creation extras from the given producer, or the fragment's default extras
 * when no producer was supplied.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

@PublishedApi
internal class EnroViewModelsCreationExtras9(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment):
    () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
}
