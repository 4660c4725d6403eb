/*
 * Creates an EnroViewModelFactory only on invoke. Both lambdas run anew on every call, so each
 * result wraps the handle and delegate factory current at that moment.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

private class EnroViewModelFactoryProviderAlt(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return EnroViewModelFactory(navigationHandle(), factoryProducer())
    }
}
