/*
 * Creates a new EnroViewModelFactory on each call from the current navigation handle and the base
 * factory.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.lifecycle.ViewModelProvider

import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

import kotlin.jvm.functions.Function0

class DashboardActivityEnroViewModelsDefault10(private val navigationHandle: () -> NavigationHandle, private val factoryProducer: () -> ViewModelProvider.Factory) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Kotlin evaluates arguments left to right, so the navigation handle producer runs before
        // the factory producer.
        return EnroViewModelFactory(navigationHandle(), factoryProducer())
    }
}
