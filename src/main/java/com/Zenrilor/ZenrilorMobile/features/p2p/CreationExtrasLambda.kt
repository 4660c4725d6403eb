/*
 * Supplies CreationExtras for creating a fragment's view model, taking the producer's result when
 * a producer is given and returns non-null.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasLambda(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        val creationExtras = extrasProducer?.invoke()
        if (creationExtras != null) {
            return creationExtras
        }
        // Reached when there is no producer or the producer returns null.
        return fragment.defaultViewModelCreationExtras
    }
}
