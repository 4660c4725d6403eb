/*
 * Supplies view-model creation extras on demand, preferring a caller-given producer and otherwise
 * using the fragment's defaults.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FriendshipScreenCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Each call runs the producer again; a null producer falls back to the fragment's extras.
        return extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    }
}
