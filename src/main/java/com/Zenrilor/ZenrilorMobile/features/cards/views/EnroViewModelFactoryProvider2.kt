/*
 * Builds an Enro view model factory on each call, pairing the current navigation handle with a
 * wrapped factory.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class EnroViewModelFactoryProvider2(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Both producers run only at call time, not at construction.
        return EnroViewModelFactory(
            navigationHandle.invoke(),
            factoryProducer.invoke()
        )
    }
}
