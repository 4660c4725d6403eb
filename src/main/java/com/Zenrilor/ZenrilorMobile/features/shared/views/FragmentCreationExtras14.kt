/*
 * Supplies CreationExtras for building a ViewModel, preferring a caller-given producer over the
 * fragment's defaults.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class FragmentCreationExtras14(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The fallback is taken only when extrasProducer itself is null, since a present producer
        // returns non-null extras.
        return extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    }
}
