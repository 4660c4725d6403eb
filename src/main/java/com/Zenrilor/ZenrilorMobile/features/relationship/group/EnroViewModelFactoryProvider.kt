/*
 * Builds an EnroViewModelFactory that wraps a view model factory and gets a navigation handle,
 * both obtained through lambdas. The private function returns that lambda, and the class offers
 * the same behaviour as an object.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

@Suppress("FunctionName")
private fun enroViewModelFactoryProvider(
    navigationHandle: () -> NavigationHandle,
    factoryProducer: () -> ViewModelProvider.Factory
): () -> ViewModelProvider.Factory = {
    EnroViewModelFactory(navigationHandle(), factoryProducer())
}

class EnroViewModelFactoryProvider(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    /**
     * Both lambdas run on every call, so each invoke builds a new factory from the handle and
     * factory current at that moment.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return EnroViewModelFactory(navigationHandle(), factoryProducer())
    }
}
