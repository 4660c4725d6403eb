/*
 * Builds an Enro view model factory on each call, resolving the navigation handle and the wrapped
 * factory only then, so neither is read at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class EnroViewModelFactoryProvider(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return EnroViewModelFactory(
            navigationHandle(),
            factoryProducer()
        )
    }
}
