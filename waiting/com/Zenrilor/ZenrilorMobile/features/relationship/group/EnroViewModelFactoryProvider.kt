package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.lifecycle.ViewModelProvider
import dev.zalvator.core.NavigationHandle
import dev.zalvator.viewmodel.EnroViewModelFactory

/**
 * Both producers run on every call, wrapping the given factory with the navigation handle.
 */
@Suppress("FunctionName")
private fun EnroViewModelFactoryProvider(
    navigationHandle: () -> NavigationHandle,
    factoryProducer: () -> ViewModelProvider.Factory
): () -> ViewModelProvider.Factory = {
    EnroViewModelFactory(navigationHandle(), factoryProducer())
}
