package com.Zenrilor.ZenrilorMobile.features.p2p.withdrawal

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

/**
 * Produces an [EnroViewModelFactory] that wraps the produced factory with the produced navigation handle.
 */
class EnroViewModelFactoryProvider(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory,
) : () -> ViewModelProvider.Factory {
    /**
     * Both producers run on every call, so each invocation builds a new factory around a freshly
     * obtained navigation handle.
     */
    override fun invoke(): ViewModelProvider.Factory =
        EnroViewModelFactory(
            navigationHandle(),
            factoryProducer()
        )
}
