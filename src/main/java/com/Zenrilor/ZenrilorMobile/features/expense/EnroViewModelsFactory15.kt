/*
 * Each invocation calls both suppliers and wraps the resulting navigation handle and delegate
 * factory in a new EnroViewModelFactory, so neither is resolved until a factory is requested.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

@PublishedApi
internal class EnroViewModelsFactory15(private val navigationHandle: () -> NavigationHandle, private val factoryProducer: () -> ViewModelProvider.Factory):
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        EnroViewModelFactory(navigationHandle(), factoryProducer())
}
