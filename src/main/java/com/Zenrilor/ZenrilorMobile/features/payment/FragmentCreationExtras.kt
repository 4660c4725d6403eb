/*
 * Supplies CreationExtras for creating view models, preferring a given producer over the
 * fragment's defaults.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A null producer falls back to the fragment's default extras.
        return extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    }

}
