/*
 * Builds a fresh EnroViewModelFactory on each call. It invokes the navigation handle producer and
 * then the wrapped factory producer, so both resolve only when a factory is requested.
 */
package com.Zenrilor.ZenrilorMobile.features.expense

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class EnroViewModelFactoryProducer10(
    private val navigationHandle: Function0<NavigationHandle>,
    private val factoryProducer: Function0<ViewModelProvider.Factory>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory =
        EnroViewModelFactory(this@EnroViewModelFactoryProducer10.navigationHandle.invoke(), this@EnroViewModelFactoryProducer10.factoryProducer.invoke())
}
