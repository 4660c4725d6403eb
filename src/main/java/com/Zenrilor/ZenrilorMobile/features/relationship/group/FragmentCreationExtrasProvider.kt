/*
 * Yields CreationExtras for building a ViewModel, using the producer's value when present and the
 * fragment's defaults otherwise.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Whether extrasProducer is null or returns null, the fragment's default extras are used.
        return (extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras)
    }
}
