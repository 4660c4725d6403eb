/*
 * Returns the producer's extras if there is a producer and it gives non-null, else the fragment's
 * default view model creation extras.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasFromFragmentAlt(val extrasProducer: (() -> CreationExtras?)?, val fragment: Fragment): () -> CreationExtras  {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    }
}
