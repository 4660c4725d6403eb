/*
 * Builds a new EnroViewModelFactory on every invoke, wrapping an inner factory together with the
 * navigation handle.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class EnroViewModelFactoryProducer3(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Both producers run only here, handle first and then factory, so neither is resolved when
        // this object is built.
        return EnroViewModelFactory(navigationHandle(), factoryProducer())
    }
}
