/*
 * Builds an EnroViewModelFactory that pairs the fragment's navigation handle with a wrapped base
 * factory, fetching both lazily when invoke runs rather than at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class FirstEnroViewModelFactoryProvider(
    private val navigationHandle: () -> NavigationHandle, 
    private val factoryProducer: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The handle lambda runs before the factory producer, and each invoke calls both again and
        // returns a new factory.
        return EnroViewModelFactory(
            navigationHandle(), 
            factoryProducer.invoke()
        )
    }
}
