/*
 * Supplies CreationExtras for view-model creation. It uses the producer's result when the producer
 * exists and returns non-null, and otherwise falls back to the fragment's default extras.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProvider internal constructor(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
}
