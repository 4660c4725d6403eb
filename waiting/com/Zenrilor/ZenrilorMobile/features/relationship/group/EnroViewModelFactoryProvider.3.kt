package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.lifecycle.ViewModelProvider
import dev.zalvator.core.NavigationHandle
import dev.zalvator.viewmodel.EnroViewModelFactory

class EnroViewModelFactoryProvider(private val navigationHandle: () -> NavigationHandle, private val factoryProducer: () -> ViewModelProvider.Factory) : () -> ViewModelProvider.Factory {
    /**
     * Both producers run on every call, so each call builds a new factory around the current
     * handle.
     */
    override fun invoke() = EnroViewModelFactory(navigationHandle(), factoryProducer())
}
