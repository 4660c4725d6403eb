/*
 * Builds a new EnroViewModelFactory on every call, pairing the current navigation handle with the
 * factory from the given producer.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class EnroViewModelFactoryLambda(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The handle producer is called before the factory producer, and neither runs at
        // construction.
        return EnroViewModelFactory(navigationHandle.invoke(), factoryProducer.invoke())
    }
}
