/*
 * Picks the CreationExtras for ViewModel creation. A non-null result from the optional producer
 * wins; otherwise the fragment's defaultViewModelCreationExtras is returned.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentExtrasProducer2(private val extrasProducer: Function0<CreationExtras?>?, private val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        var creationExtras: CreationExtras?
        if (extrasProducer != null) {
            val producedExtras = extrasProducer.invoke()
            // Only a non-null result returns early. A null producer or a null result falls through
            // to the fragment's defaults.
            if (producedExtras != null) {
                creationExtras = producedExtras
                return creationExtras
            }
        }

        creationExtras = fragment.defaultViewModelCreationExtras
        return creationExtras
    }
}
