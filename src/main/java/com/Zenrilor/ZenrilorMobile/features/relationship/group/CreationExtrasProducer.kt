/*
 * Supplies view model creation extras, falling back to the fragment's own defaults.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A null producer and a producer that returns null both give the fragment's default
        // extras.
        return extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    }
}
