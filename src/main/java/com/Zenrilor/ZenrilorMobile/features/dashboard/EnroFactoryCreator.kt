/*
 * Wraps a base ViewModel factory in an EnroViewModelFactory together with a navigation handle.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

private class EnroFactoryCreator(
    private val navigationHandleProducer: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    /**
     * Each invoke calls both producers and builds a new factory.
     */
    override fun invoke(): ViewModelProvider.Factory =
        EnroViewModelFactory(navigationHandleProducer(), factoryProducer())
}
