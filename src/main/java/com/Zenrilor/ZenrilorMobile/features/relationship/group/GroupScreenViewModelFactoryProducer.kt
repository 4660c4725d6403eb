/*
 * Builds a ViewModel factory on demand by wrapping the factory from one producer in an Enro
 * factory bound to the navigation handle from the other.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory
import kotlin.jvm.functions.Function0

class GroupScreenViewModelFactoryProducer(
    private val navigationHandle: Function0<NavigationHandle>,
    private val factoryProducer: Function0<ViewModelProvider.Factory>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Both producers run on each invoke, so each call builds a new wrapper.
        return EnroViewModelFactory(
            navigationHandle(),
            factoryProducer()
        )
    }
}
