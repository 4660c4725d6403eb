/*
 * Supplies the CreationExtras used to build a ViewModel, taken from the given producer when one
 * exists and otherwise from the fragment's defaults.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(private val extrasProducer: (() -> CreationExtras)?, private val fragment: Fragment): () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    }
}
