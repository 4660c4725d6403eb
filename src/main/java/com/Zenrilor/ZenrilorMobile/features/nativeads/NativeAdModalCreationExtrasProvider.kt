/*
 * Supplies CreationExtras for view-model creation. It uses the producer's result when a producer
 * exists and returns non-null, and otherwise falls back to the fragment's default extras.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class NativeAdModalCreationExtrasProvider(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return if (extrasProducer != null) {
            extrasProducer() ?: fragment.defaultViewModelCreationExtras
        } else {
            fragment.defaultViewModelCreationExtras
        }
    }
}
