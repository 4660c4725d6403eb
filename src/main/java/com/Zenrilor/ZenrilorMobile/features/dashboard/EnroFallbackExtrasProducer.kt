/*
 * Gives fragment-scoped extras: the supplied producer if present, otherwise the fragment's
 * defaults, the same as EnroExtrasProducer.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class EnroFallbackExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
}
