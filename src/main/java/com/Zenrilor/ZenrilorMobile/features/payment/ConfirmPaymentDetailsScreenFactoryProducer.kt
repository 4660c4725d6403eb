/*
 * Hands out the fragment's default view-model factory through a no-argument producer.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class ConfirmPaymentDetailsScreenFactoryProducer(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {
    /**
     * The factory is fetched at call time rather than stored when the producer is created.
     */
    public override fun invoke(): ViewModelProvider.Factory =
        fragment.defaultViewModelProviderFactory
}
