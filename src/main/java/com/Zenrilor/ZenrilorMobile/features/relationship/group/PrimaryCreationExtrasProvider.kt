/*
 * Produces CreationExtras for a view model lookup, preferring the given producer and otherwise
 * using the fragment's default extras.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class PrimaryCreationExtrasProvider(
        val extrasProducer: Function0<CreationExtras?>?,
        val fragment: Fragment
    ) : Function0<CreationExtras> {

        override fun invoke(): CreationExtras {
            // The fragment default is used both when no producer is given and when the producer
            // returns null.
            return if (extrasProducer != null) {
                extrasProducer.invoke() ?: fragment.defaultViewModelCreationExtras
            } else {
                fragment.defaultViewModelCreationExtras
            }
        }
    }
