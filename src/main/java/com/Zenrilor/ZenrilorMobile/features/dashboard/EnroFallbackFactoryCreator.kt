/*
 * Combines the produced navigation handle and base factory into an EnroViewModelFactory, behaving
 * the same as EnroFactoryCreator.
 */
package com.Zenrilor.ZenrilorMobile.features.dashboard

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

private class EnroFallbackFactoryCreator(
    private val navigationHandleProducer: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    /**
     * The handle producer runs first, and a fresh factory is built on every call.
     */
    override fun invoke(): ViewModelProvider.Factory =
        EnroViewModelFactory(navigationHandleProducer(), factoryProducer())
}
