package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.lifecycle.ViewModelProvider
import dev.zalvator.core.NavigationHandle
import dev.zalvator.viewmodel.EnroViewModelFactory

/**
 * Both lambdas run on every invoke, so each call builds a new factory from the current handle and
 * delegate.
 */
class EnroViewModelFactoryProducer(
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
