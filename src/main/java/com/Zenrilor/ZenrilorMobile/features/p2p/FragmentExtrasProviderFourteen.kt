/*
 * Supplies CreationExtras for building view models, taken from an optional producer or else the
 * Fragment.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentExtrasProviderFourteen(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
    /**
     * The producer runs on every call; when it is null, defaultViewModelCreationExtras is read
     * instead.
     */
    override operator fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

}
