/*
 * Builds a new Enro view-model factory on each call, pairing a freshly produced navigation handle
 * with a freshly produced underlying factory.
 */
package com.Zenrilor.ZenrilorMobile.features.paybybank

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

internal class EnroViewModelFactoryProducer(
    private val navigationHandleProducer: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    /**
     * The navigation handle producer runs before the factory producer.
     */
    override fun invoke(): ViewModelProvider.Factory =
        EnroViewModelFactory(navigationHandleProducer(), factoryProducer())
}
