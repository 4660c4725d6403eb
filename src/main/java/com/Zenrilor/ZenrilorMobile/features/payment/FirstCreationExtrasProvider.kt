/*
 * Supplies CreationExtras for building a fragment's ViewModel. The caller's producer wins, and the
 * fragment's defaults are used when the producer is null or returns null.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FirstCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?, 
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return (extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras)
    }
}
