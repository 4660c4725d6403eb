/*
 * Supplies view-model creation extras lazily, on each invocation, for a fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
    /**
     * A null producer, or no producer at all, falls back to the fragment's default extras.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
}
