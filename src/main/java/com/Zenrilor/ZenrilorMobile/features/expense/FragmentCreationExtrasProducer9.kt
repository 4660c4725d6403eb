/*
 * Supplies CreationExtras for a view model. It takes the given producer's extras when the producer
 * is set and returns non-null, and otherwise uses the fragment's own default extras.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtrasProducer9(
    private val extrasProducer: (Function0<CreationExtras>)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        val producer: Function0<CreationExtras>? = extrasProducer
        return when (producer) {
            null -> {
                fragment.defaultViewModelCreationExtras
            }

            else -> {
                val extras: CreationExtras? = producer.invoke()
                // A producer that returns null is treated the same as having no producer at all.
                if (extras == null) {
                    fragment.defaultViewModelCreationExtras
                } else {
                    extras
                }
            }
        }
    }
}
