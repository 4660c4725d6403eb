/*
 * Produces creation extras lazily, using the supplied producer if present and the fragment's
 * defaults otherwise.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

public class ConfirmPaymentDetailsScreenCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : () -> CreationExtras {
    /**
     * The fallback applies only when no producer was passed, since a producer always returns
     * extras.
     */
    public override fun invoke(): CreationExtras = extrasProducer?.invoke()
        ?: fragment.defaultViewModelCreationExtras
}
