package com.Zenrilor.ZenrilorMobile.views

import androidx.lifecycle.ViewModelProvider

import dev.zalvator.core.NavigationHandle
import dev.zalvator.viewmodel.EnroViewModelFactory

class EnroViewModelFactoryProducer(private val navigationHandle: () -> NavigationHandle, private val factoryProducer: () -> ViewModelProvider.Factory): () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Each call runs both producers and builds a new factory from their current results.
        return EnroViewModelFactory(navigationHandle(), factoryProducer())
    }
}
