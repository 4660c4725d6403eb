package com.Zenrilor.ZenrilorMobile.features.livesplits

import androidx.lifecycle.ViewModelProvider

import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

import kotlin.jvm.functions.Function0

/**
 * Creates an EnroViewModelFactory from the navigation handle and factory producers.
 * This is used by Enro's viewModels extension internally.
 */
class EnroViewModelFactoryProvider(
    private val navigationHandle: Function0<NavigationHandle>,
    private val factoryProducer: Function0<ViewModelProvider.Factory>
) : Function0<ViewModelProvider.Factory> {
    /**
     * Both producers run only when this is invoked, so each call builds a new factory from the
     * current handle and factory.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return EnroViewModelFactory(
            navigationHandle.invoke(),
            factoryProducer.invoke()
        )
    }
}
