/*
 * Wraps the factory from factoryProducer in an EnroViewModelFactory bound to the navigation
 * handle. Both producers are called on every invoke, so each call builds a new factory.
 */
package com.Zenrilor.ZenrilorMobile.features.nativeads

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

private class NativeAdModalEnroViewModelFactoryProvider(
    private val navigationHandle: Function0<NavigationHandle>,
    private val factoryProducer: Function0<ViewModelProvider.Factory>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return EnroViewModelFactory(
            navigationHandle(),
            factoryProducer()
        )
    }
}
