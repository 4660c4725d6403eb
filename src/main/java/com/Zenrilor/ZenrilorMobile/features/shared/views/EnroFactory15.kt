/*
 * Wraps a deferred ViewModel factory in an EnroViewModelFactory, so ViewModels built through it
 * can get the screen's Enro navigation handle.
 */
package com.Zenrilor.ZenrilorMobile.features.shared.views

import androidx.lifecycle.ViewModelProvider

import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

private class EnroFactory15(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Both producers are called anew on every invoke, not at construction, so nothing is read
        // from them when this object is built.
        return EnroViewModelFactory(
            navigationHandle(),
            factoryProducer()
        )
    }
}
