package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.lifecycle.ViewModelProvider

import dev.zalvator.core.NavigationHandle
import dev.zalvator.viewmodel.EnroViewModelFactory

class EnroFactoryProviderTen(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    /**
     * The handle is fetched before the delegate factory, and each call builds a new
     * EnroViewModelFactory.
     */
    override operator fun invoke(): ViewModelProvider.Factory =
        EnroViewModelFactory(navigationHandle(), factoryProducer())

}
