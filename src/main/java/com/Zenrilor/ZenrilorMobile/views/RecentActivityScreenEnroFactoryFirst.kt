/*
 * Builds an EnroViewModelFactory lazily: each call asks both producers for the current navigation
 * handle and wrapped factory, so neither is resolved until this producer is invoked.
 */
package com.Zenrilor.ZenrilorMobile.views

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class RecentActivityScreenEnroFactoryFirst(
    private val navigationHandle: Function0<NavigationHandle>,
    private val factoryProducer: Function0<ViewModelProvider.Factory>,
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory = EnroViewModelFactory(navigationHandle(), factoryProducer())
}
