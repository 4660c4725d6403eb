/*
 * Produces view model creation extras for a fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

public class ZenrilorWalletScreenExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A missing producer, or one that returns null, falls back to the fragment's default
        // creation extras.
        return extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    }
}
