/*
 * Wraps a delegate factory together with the navigation handle in an EnroViewModelFactory; both
 * producers run lazily on every invoke, not when this object is created.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

private class EnroViewModelFactoryProducer(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    override fun invoke() = EnroViewModelFactory(
        navigationHandle(),
        factoryProducer()
    )
}
