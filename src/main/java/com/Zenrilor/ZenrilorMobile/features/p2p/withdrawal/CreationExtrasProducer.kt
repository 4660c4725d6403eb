/*
 * Supplies view-model CreationExtras: the given producer's result when one exists, otherwise the
 * fragment's default creation extras.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

private class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
}
