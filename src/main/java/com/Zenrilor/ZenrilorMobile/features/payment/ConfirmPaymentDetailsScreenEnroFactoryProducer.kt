/*
 * Combines this fragment's Enro navigation handle and a delegate factory into an
 * EnroViewModelFactory on demand.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

public class ConfirmPaymentDetailsScreenEnroFactoryProducer(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory,
) : () -> ViewModelProvider.Factory {
    /**
     * Every call creates a new factory, invoking the handle producer before the delegate producer.
     */
    public override fun invoke(): ViewModelProvider.Factory = EnroViewModelFactory(
        navigationHandle(),
        factoryProducer()
    )
}
