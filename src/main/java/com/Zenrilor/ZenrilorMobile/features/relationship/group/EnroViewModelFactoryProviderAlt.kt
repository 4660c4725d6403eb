/*
 * Returns a lambda that, each time it runs, builds an EnroViewModelFactory from the navigation
 * handle and the factory that the two given lambdas produce at that moment.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

@Suppress("FunctionName")
private fun EnroViewModelFactoryProviderAlt(
    navigationHandle: () -> NavigationHandle,
    factoryProducer: () -> ViewModelProvider.Factory
): () -> ViewModelProvider.Factory = {
    EnroViewModelFactory(navigationHandle(), factoryProducer())
}
