/*
 * Builds a view model factory that pairs a fragment's navigation handle with a delegate factory.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class EnroViewModelFactoryProducer(
    private val navigationHandleProducer: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    /**
     * Each call runs both producers again and returns a new EnroViewModelFactory.
     */
    override fun invoke(): ViewModelProvider.Factory =
        EnroViewModelFactory(navigationHandleProducer(), factoryProducer())
}
