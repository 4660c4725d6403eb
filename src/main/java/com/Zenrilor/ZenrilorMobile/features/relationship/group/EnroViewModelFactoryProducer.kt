/*
 * Builds an Enro view model factory that combines the fragment's navigation handle with a fallback
 * factory.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class EnroViewModelFactoryProducer(
    private val navigationHandle: Function0<NavigationHandle>,
    private val factoryProducer: Function0<ViewModelProvider.Factory>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Both producers run on every invoke, so each call builds a new factory.
        return EnroViewModelFactory(
            navigationHandle(),
            factoryProducer()
        )
    }
}
