/*
 * Wraps a navigation handle and a base factory into an Enro view model factory. Both lambdas are
 * called again on every invoke, not captured when the producer is built.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.lifecycle.ViewModelProvider

import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

internal class EnroViewModelFactoryProducer(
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
