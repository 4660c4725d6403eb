/*
 * Builds a new EnroViewModelFactory on each invoke, calling both producers at that moment so the
 * handle and inner factory are read late rather than at construction.
 */
package com.Zenrilor.ZenrilorMobile.features.relationship.group

import androidx.lifecycle.ViewModelProvider
import dev.enro.core.NavigationHandle
import dev.enro.viewmodel.EnroViewModelFactory

class PrimaryEnroViewModelFactoryProducer(
        val navigationHandle: Function0<NavigationHandle>,
        val factoryProducer: Function0<ViewModelProvider.Factory>
    ) : Function0<ViewModelProvider.Factory> {

        override fun invoke(): ViewModelProvider.Factory {
            return EnroViewModelFactory(navigationHandle.invoke(), factoryProducer.invoke())
        }
    }
