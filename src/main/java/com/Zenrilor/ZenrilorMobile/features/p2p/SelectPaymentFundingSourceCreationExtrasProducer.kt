/*
 * Produces the CreationExtras for a ViewModel lookup. It prefers the caller-supplied producer and
 * otherwise uses the fragment's default extras, so its result is never null.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class SelectPaymentFundingSourceCreationExtrasProducer(private val extrasProducer: Function0<CreationExtras?>?, private val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // First try extrasProducer()
        // If null or missing, fallback to fragment.defaultViewModelCreationExtras
        return extrasProducer.let { it?.invoke() }
            ?: fragment.defaultViewModelCreationExtras
    }
}
