/*
 * Builds an EnroViewModelFactory from a navigation handle and a delegate factory that are both
 * supplied lazily.
 */
package com.Zenrilor.ZenrilorMobile.features.payment

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class EnroViewModelFactoryProducer(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    /**
     * Both suppliers run on every call, so each invocation builds a new wrapper from their current
     * values.
     */
    override fun invoke(): ViewModelProvider.Factory =
        EnroViewModelFactory(
            navigationHandle(),
            factoryProducer()
        )
}
