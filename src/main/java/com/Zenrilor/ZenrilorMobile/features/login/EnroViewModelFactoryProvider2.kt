/*
 * Lazily builds an EnroViewModelFactory that pairs a navigation handle with an underlying view
 * model factory.
 */
package com.Zenrilor.ZenrilorMobile.features.login

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class EnroViewModelFactoryProvider2(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    /**
     * Each invocation calls both lambdas again and returns a new factory.
     */
    override fun invoke() =
        EnroViewModelFactory(navigationHandle(), factoryProducer())
}
