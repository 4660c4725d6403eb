/*
 * Builds an Enro view-model factory by pairing a lazily fetched navigation handle with a lazily
 * produced base factory.
 */
package com.Zenrilor.ZenrilorMobile.features.p2p

import androidx.lifecycle.ViewModelProvider

import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class EnroFactoryProviderFive(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    /**
     * Each invocation calls both producers again and returns a fresh wrapper.
     */
    override operator fun invoke(): ViewModelProvider.Factory =
        EnroViewModelFactory(navigationHandle(), factoryProducer())

}
