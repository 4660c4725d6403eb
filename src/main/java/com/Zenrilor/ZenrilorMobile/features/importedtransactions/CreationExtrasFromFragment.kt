/*
 * Yields the producer's extras when it exists and returns non-null, otherwise the fragment's
 * default view model creation extras.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasFromFragment(val extrasProducer: (() -> CreationExtras?)?, val fragment: Fragment): () -> CreationExtras  {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    }
}
