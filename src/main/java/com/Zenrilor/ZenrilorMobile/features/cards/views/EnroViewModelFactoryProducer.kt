/*
 * Produces a view model factory that pairs a base factory with a navigation handle, both obtained
 * lazily through lambdas.
 */
package com.Zenrilor.ZenrilorMobile.features.cards.views

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class EnroViewModelFactoryProducer(
    private val navigationHandle: () -> NavigationHandle,
    private val factoryProducer: () -> ViewModelProvider.Factory
) : () -> ViewModelProvider.Factory {
    /**
     * Both lambdas run on every call, so each invocation builds a new EnroViewModelFactory from
     * whatever handle and factory they return then.
     */
    override fun invoke(): ViewModelProvider.Factory = EnroViewModelFactory(navigationHandle(), factoryProducer())
}
