/*
 * Builds the screen's ViewModel factory by pairing its navigation handle with an underlying
 * factory, both obtained through the supplied producers.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

// Returns an EnroViewModelFactory combining navigation and ViewModel factory
internal class SelectPaymentFundingSourceViewModelFactoryProvider(
    private val navigationHandle: Function0<NavigationHandle>,
    private val factoryProducer: Function0<ViewModelProvider.Factory>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Both producers run on every call, so each call builds a new EnroViewModelFactory from
        // the current handle and base factory.
        return EnroViewModelFactory(
            navigationHandle.invoke(),
            factoryProducer.invoke()
        )
    }
}
