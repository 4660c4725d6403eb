/*
 * Defers building an EnroViewModelFactory until invoked. Each invoke calls both producers again,
 * pairing the current navigation handle with the delegate factory it wraps.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

private class EnroViewModelFactoryProvider(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return EnroViewModelFactory(navigationHandle(), factoryProducer())
    }
}
