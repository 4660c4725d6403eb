/*
 * Lazily supplies the CreationExtras for view model creation as a zero-argument function object.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A null producer falls back to the fragment's default creation extras.
        return extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    }
}
