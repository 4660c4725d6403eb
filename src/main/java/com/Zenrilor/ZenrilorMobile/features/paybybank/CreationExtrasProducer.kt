/*
 * Supplies view-model creation extras from the given producer when one exists, otherwise falling
 * back to the fragment's default extras.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
}
