package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Always returns non-null extras, even though the given producer may return null.
 */
class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Falls back to the fragment's defaults when no producer is given or it yields nothing
        return extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    }
}
