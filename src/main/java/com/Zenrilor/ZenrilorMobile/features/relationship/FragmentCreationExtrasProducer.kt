/*
 * Yields the creation extras used when making a fragment's view model.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) :
    () -> CreationExtras {
    /**
     * A supplied producer wins, and when it is null the fragment's default extras are used.
     */
    override fun invoke() = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
}
