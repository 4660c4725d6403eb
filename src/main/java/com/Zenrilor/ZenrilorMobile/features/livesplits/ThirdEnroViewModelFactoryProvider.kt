/*
 * Builds a view model factory that wraps the produced factory in an EnroViewModelFactory bound to
 * a navigation handle.
 */
package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

internal class ThirdEnroViewModelFactoryProvider(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Each invoke calls both lambdas again, so every call returns a new factory built from
        // their current values.
        return EnroViewModelFactory(navigationHandle(), factoryProducer())
    }
}
