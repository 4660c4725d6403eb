/*
 * Builds an Enro view model factory on demand by pairing the current navigation handle with a
 * delegate factory.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

internal class EnroViewModelFactoryProvider(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory,
) : Function0<ViewModelProvider.Factory> {
    /**
     * Both producers are called here on every invocation, and each call builds a fresh factory.
     */
    override fun invoke(): ViewModelProvider.Factory = EnroViewModelFactory(
        navigationHandle(),
        factoryProducer(),
    )
}
