/*
 * Builds a new Enro view model factory on each call, wrapping the produced factory with the
 * navigation handle; both producers run every invocation, not once.
 */
package com.Zenrilor.ZenrilorMobile.features.importedtransactions

import androidx.lifecycle.ViewModelProvider

import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class EnroViewModelFactoryProviderAlt(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return EnroViewModelFactory(navigationHandle(), factoryProducer())
    }
}
