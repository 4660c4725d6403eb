/*
 * Supplies view model creation extras. The caller's producer is preferred, and the fragment's
 * default extras are used otherwise.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class FragmentCreationExtrasProducer<Fragment_t : Fragment>(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment_t,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Only a missing producer triggers the fallback. A producer that is present always wins.
        return extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    }
}
