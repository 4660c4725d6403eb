/*
 * Provides creation extras from an optional producer, falling back to the fragment's default
 * extras.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentCreationExtras2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * The fragment defaults are used only when no producer was passed.
     */
    override fun invoke() =
        extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
}
